/*
 * RecyclerView for live chat messages that refuses touches starting in the right quarter of the
 * screen and otherwise behaves like a normal RecyclerView.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.util.DimensionUtils;

public class LiveMessageRecycleView extends RecyclerView {
    public LiveMessageRecycleView(Context context) {
        super(context);
    }

    public LiveMessageRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMessageRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下位置在屏幕右侧四分之一时不处理触摸
        if (ev.getX() > DimensionUtils.getDisplayWidth(getContext()) * 3 / 4 && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false for the down event means this view does not take the gesture. On a
            // 1080 px wide display, any press with x above 810 is refused.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
