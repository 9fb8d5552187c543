/*
 * A static front for the image library. init stores an Engine and starts it with the application
 * context, and every later request comes from that engine's createRequest. The convenience load
 * methods build one request each and end it with into(view). pause and resume talk to Fresco's
 * pipeline directly, not to the engine, and do nothing until Fresco has been initialized.
 */
package com.talreren.lib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.talreren.lib.image.loader.api.Engine;
import com.talreren.lib.image.loader.api.RequestBuilder;

/**
 * Entry of the image library: init with an engine once, then a new request per image.
 */
public final class ImageLoader {
    /**
     * Set only by init and shared by all callers, so a second init replaces the engine for later
     * requests.
     */
    private static Engine engine;

    private ImageLoader() {
    }

    public static void init(Context context, Engine loaderEngine) {
        engine = loaderEngine;
        // Passing the application context keeps the engine from holding on to an Activity.
        engine.init(context.getApplicationContext());
    }

    /**
     * Each call returns a new builder, so options set on one request never carry over to another.
     */
    public static RequestBuilder newRequest() {
        if (engine == null) {
            throw new IllegalStateException("ImageLoader.init has not run");
        }
        return engine.createRequest();
    }

    public static RequestBuilder newBuilder() {
        return newRequest();
    }

    public static RequestBuilder builder() {
        return newRequest();
    }

    /**
     * Uses the engine without a null check, so this and clearDiskCache need init to have run
     * first.
     */
    public static void clearMemoryCache(Context context) {
        engine.clearMemoryCache(context);
    }

    public static void clearDiskCache(Context context) {
        engine.clearDiskCache(context);
    }

    /** Holds back new loads (while a list scrolls) until resume. */
    public static void pause(Context context) {
        // Unlike the other methods this skips the engine and ignores the context.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public static void resume(Context context) {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().resume();
        }
    }

    public static void loadImage(ImageView view, String url) {
        newRequest().bindTo(view.getContext()).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url, int placeholderRes) {
        loadWithContext(view.getContext(), view, url, placeholderRes);
    }

    /** The placeholder also stands for a failed load. */
    public static void loadWithContext(Context context, ImageView view, String url, int placeholderRes) {
        newRequest().bindTo(context).load(url).placeholderRes(placeholderRes).error(placeholderRes).into(view);
    }

    /** A circle with a border of the given colour and width (px). */
    public static void display(ImageView view, String url, int borderColor, int borderWidth) {
        // Each request binds to the view's own context.
        newRequest().bindTo(view.getContext()).load(url).circle().borderColor(borderColor).borderWidth(borderWidth).into(view);
    }

    public static void loadCircle(ImageView view, String url, int borderColor, int borderWidth) {
        display(view, url, borderColor, borderWidth);
    }
}
