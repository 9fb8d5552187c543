/*
 * Inflates a frame layout into itself, keeps its image view so the frame picture can be swapped,
 * and never consumes touches itself.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;

public class LiveFrameLayout extends FrameLayout {
    private ImageView frameView;

    public LiveFrameLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout and returns this view, so fl_frame
        // is found among the inflated children.
        frameView = LayoutInflater.from(context).inflate(R.layout.widget_live_frame_layout, this).findViewById(R.id.fl_frame);
    }


    public void setFrameViewBg(int resId) {
        // Ignored when the layout lacks the fl_frame image.
        if (frameView != null) frameView.setImageResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed, so they go back to the parent.
        return false;
    }
}
