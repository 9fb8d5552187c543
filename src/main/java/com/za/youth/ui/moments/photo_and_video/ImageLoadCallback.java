/*
 * Image-loader target that receives a decoded preview bitmap and posts a ShowBitmapTask on the
 * ImageView, so the bitmap is applied on the UI thread.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talreren.lib.image.loader.target.LoadingTarget;

class ImageLoadCallback extends LoadingTarget {

    final PhotoAndVideoActivity activity;
    final ImageView imageView;

    ImageLoadCallback(PhotoAndVideoActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingFailed(Exception e) {

    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        imageView.post(new ShowBitmapTask(this, bitmap));
    }

}
