/*
 * An empty frame that fills itself, on request, with a centre-cropped static preview image;
 * FullScreenGameWindow adds it over the game area when the game exits.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;

public class FarmExitLayout extends FrameLayout {

    public FarmExitLayout(@NonNull Context context) {
        this(context, null);
    }

    public FarmExitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FarmExitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call adds one more full-size ImageView, so two calls stack two identical images.
     */
    public void addExitImage(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.bg_frame_preview);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }


}
