package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomAnimView extends AppCompatImageView {


    /**
     * This is the only constructor; it also serves inflation from a layout.
     */
    public CustomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
