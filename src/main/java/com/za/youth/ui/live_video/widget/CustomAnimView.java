package com.za.youth.ui.live_video.widget;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomAnimView extends AppCompatImageView {


    /**
     * This is the only constructor, and it passes the superclass a null Context.
     */
    protected CustomAnimView() {
        super(null);
    }
}
