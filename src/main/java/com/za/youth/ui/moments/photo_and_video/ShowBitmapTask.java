/*
 * Runnable posted by ImageLoadCallback. On the UI thread it stores the loaded bitmap as the
 * activity's previewBitmap and shows it in the target ImageView.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable {

    final Bitmap bitmap;
    final ImageLoadCallback callback;

    ShowBitmapTask(ImageLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.callback.activity.previewBitmap = bitmap;
        this.callback.imageView.setImageBitmap(bitmap);
    }

}
