/*
 * A controller listener that displayImage attaches to each request. It forwards the final outcome
 * to the request's LoadListener and logs the thread and URI; submit, intermediate and release
 * events do nothing.
 */
package com.talreren.lib.image.loader.integration.fresco;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.talreren.lib.image.loader.ImageRequest2;
import com.talreren.lib.image.loader.api.LoadListener;
import com.talreren.log.Logger;

class ImageLoadListener implements ControllerListener<ImageInfo> {

    final FrescoImageLoader host;
    final ImageRequest2 loaderOptions;
    final Uri uri;

    ImageLoadListener(FrescoImageLoader host, ImageRequest2 loaderOptions, Uri uri) {
        this.host = host;
        this.loaderOptions = loaderOptions;
        this.uri = uri;
    }

    @Override
    public void onSubmit(String id, Object contextUri) {
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // Runs for the final image only; progressive intermediate frames go to
        // onIntermediateImageSet, which does nothing.
        LoadListener listener = loaderOptions.getListener();
        if (listener != null) {
            listener.onLoadingSuccess();
        }
        // The uri is the one captured when the listener was built, printed as "null" if missing.
        Logger.debug("onFinalImageSet " + " Thread:" + Thread.currentThread() + " Uri:" + (uri == null ? "null" : uri.toString()));
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        LoadListener listener = loaderOptions.getListener();
        if (listener != null) {
            // The Throwable is wrapped because LoadListener takes an Exception; the original stays
            // reachable as the cause.
            listener.onLoadingFailed(new Exception(throwable));
        }
        Logger.debug("onFailure " + " Thread:" + Thread.currentThread() + " Uri:" + (uri == null ? "null" : uri.toString()));
    }

    @Override
    public void onRelease(String id) {
    }

}
