/*
 * Load target for a preview image read from a local file: either outcome hides the fragment's
 * progress bar, and a loaded bitmap is posted to the image view as a FileBitmapFitRunnable.
 */
package com.za.youth.ui.media;

import android.graphics.Bitmap;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.lib.image.loader.target.LoadingTarget;

class FilePreviewImageCallback extends LoadingTarget {

    final PhotoPreviewFragment fragment;

    FilePreviewImageCallback(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        fragment.progressBar.setVisibility(View.GONE);
        // Mirrors the visibility change to the GrowingIO tracking agent.
        VdsAgent.onSetViewVisibility(fragment.progressBar, View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap resource) {
        fragment.progressBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fragment.progressBar, View.GONE);
        fragment.imageView.post(new FileBitmapFitRunnable(this, resource));
    }
}
