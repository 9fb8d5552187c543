/*
 * Posted to the preview's image view once a remote bitmap has loaded; it picks a display type from
 * the bitmap and view aspect ratios, then shows the bitmap.
 */
package com.za.youth.ui.media;

import android.graphics.Bitmap;

import com.talreren.base.widget.image_view_touch.ImageViewTouchBase;

class BitmapFitRunnable implements Runnable {

    final PreviewImageCallback owner;
    final Bitmap bitmap;

    BitmapFitRunnable(PreviewImageCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    /**
     * Example: a 1080x1920 view gives 1.78 + 0.2 = 1.98, so a 1000x2500 bitmap (2.5) gets NONE,
     * while a 1000x1500 one (1.5), or any zero width, gets FIT_TO_SCREEN.
     */
    @Override
    public void run() {
        // images clearly taller than the view are not scaled to fit the screen
        if (bitmap.getWidth() != 0 && owner.fragment.imageView.getWidth() != 0 && (float) bitmap.getHeight() / (float) bitmap.getWidth() > (float) owner.fragment.imageView.getHeight() / (float) owner.fragment.imageView.getWidth() + 0.2F) {
            owner.fragment.imageView.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        } else {
            owner.fragment.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }

        owner.fragment.imageView.setImageBitmap(bitmap);
    }
}
