/*
 * Load target that puts the loaded bitmap into the ImageView, and shows the placeholder resource
 * both when loading fails and when a null bitmap arrives.
 */
package com.za.youth.util2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talreren.lib.image.loader.target.LoadingTarget;

final class ImageViewLoadListener extends LoadingTarget {
    final ImageView imageView;
    final int placeholderRes;

    ImageViewLoadListener(ImageView view, int resId) {
        this.imageView = view;
        this.placeholderRes = resId;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        imageView.setImageResource(placeholderRes);
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // A null bitmap is treated like a failure rather than clearing the view.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholderRes);
        }
    }
}
