package com.za.youth.ui.media;

import android.graphics.Bitmap;

import com.talreren.base.widget.image_view_touch.ImageViewTouchBase;

/**
 * Same fit rule as for remote images, applied to images loaded from local files.
 */
class FileBitmapFitRunnable implements Runnable {

    final FilePreviewImageCallback owner;
    final Bitmap bitmap;

    FileBitmapFitRunnable(FilePreviewImageCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // images clearly taller than the view are not scaled to fit the screen
        if (bitmap.getWidth() != 0 && owner.fragment.imageView.getWidth() != 0 && (float) bitmap.getHeight() / (float) bitmap.getWidth() > (float) owner.fragment.imageView.getHeight() / (float) owner.fragment.imageView.getWidth() + 0.2F) {
            // Example: a 1200x1600 bitmap (ratio 1.33) in a 1080x1920 view stays under 1.98, so it
            // fits the screen.
            owner.fragment.imageView.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        } else {
            owner.fragment.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }

        owner.fragment.imageView.setImageBitmap(bitmap);
    }
}
