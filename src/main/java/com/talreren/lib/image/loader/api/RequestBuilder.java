/*
 * The fluent request of the image library. A caller sets a source, options and listeners in any
 * order on the builder ImageLoader.newRequest returns, then calls one of the into methods, which
 * starts the load. The default methods adapt the names callers use: with is bindTo, and the
 * RequestListener and ImageLoadCallback forms are wrapped into a LoadListener.
 */
package com.talreren.lib.image.loader.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.talreren.lib.image.loader.target.BitmapTarget;
import com.talreren.lib.image.loader.target.LoadingTarget;

import java.io.File;

/**
 * One image request: options are set in any order, and an into(...) starts the load.
 */
public interface RequestBuilder {
    RequestBuilder load(String url);

    RequestBuilder load(File file);

    RequestBuilder load(Uri uri);

    /**
     * The context, activity or fragment the request is bound to.
     */
    RequestBuilder bindTo(Context context);

    RequestBuilder bindTo(Activity activity);

    RequestBuilder bindTo(Fragment fragment);

    /**
     * Loads an image from a drawable resource id instead of a url, file or uri.
     */
    RequestBuilder loadRes(int resId);

    RequestBuilder error(@DrawableRes int errorRes);

    RequestBuilder roundedCorners(int radius);

    RequestBuilder placeholderRes(@DrawableRes int placeholderRes);

    RequestBuilder placeholder(Drawable drawable);

    RequestBuilder scaleType(int scaleType);

    RequestBuilder listener(LoadListener loadListener);

    RequestBuilder resize(int width, int height);

    RequestBuilder blur(int radius);

    RequestBuilder thumbnail(float multiplier);

    /**
     * Same effect as setPlaceholderCenterInside on ImageRequest2.Builder.
     */
    RequestBuilder placeholderCenterInside();

    RequestBuilder fitCenter();

    RequestBuilder centerCrop();

    RequestBuilder borderWidth(int borderWidth);

    RequestBuilder circle();

    RequestBuilder forceStaticImage();

    RequestBuilder progressiveRendering();

    RequestBuilder blur(int radius, float scale);

    RequestBuilder roundedCorners(int topLeft, int bottomLeft, int topRight, int bottomRight);

    RequestBuilder borderColor(int color);

    /**
     * Each into call ends the request, so every option must be set before it.
     */
    void into(ImageView imageView);

    void into(LoadingTarget target);

    void into(BitmapTarget target);

    /**
     * Gives the decoded bitmap to the target while also naming the view it is for.
     */
    void into(ImageView imageView, BitmapTarget target);

    // the names that callers use for the options above

    default RequestBuilder with(Context context) {
        return bindTo(context);
    }

    /**
     * A LoadListener carries no resource or model, so onResourceReady always receives two nulls,
     * and the model of onLoadFailed is null too. The exception is wrapped in a RequestException,
     * and the boolean results are dropped.
     */
    default RequestBuilder listener(final RequestListener listener) {
        return listener(new LoadListener() {
            @Override
            public void onLoadingSuccess() {
                listener.onResourceReady(null, null);
            }

            @Override
            public void onLoadingFailed(Exception e) {
                listener.onLoadFailed(new RequestException(e), null);
            }
        });
    }

    /**
     * Only success is passed on, always with a null drawable and fromMemory false; failures reach
     * this callback not at all.
     */
    default RequestBuilder addListener(final ImageLoadCallback callback) {
        return listener(new LoadListener() {
            @Override
            public void onLoadingSuccess() {
                callback.success(null, false);
            }

            @Override
            public void onLoadingFailed(Exception e) {
            }
        });
    }
}
