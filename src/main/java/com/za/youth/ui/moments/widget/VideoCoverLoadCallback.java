/*
 * Receives a loaded video cover bitmap. While the video layout is playing, the bitmap is stored as
 * the placeholder drawable; otherwise it is shown at once in the cover view.
 */
package com.za.youth.ui.moments.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.talreren.lib.image.loader.target.BitmapTarget;

class VideoCoverLoadCallback extends BitmapTarget {
    final ContentSingleVideoLayout layout;

    VideoCoverLoadCallback(ContentSingleVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        if (layout.playing) {
            layout.placeholder = new BitmapDrawable(bitmap);
        } else {
            layout.coverView.setImageBitmap(bitmap);
        }
    }
}
