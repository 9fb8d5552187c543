package com.talreren.lib.image.loader.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the decoded bitmap of a request (a copy it may keep); with a view, showBitmap shows it.
 */
public abstract class BitmapTarget {
    public void onResourceReady(Bitmap bitmap) {
    }

    public void showBitmap(ImageView image, Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
