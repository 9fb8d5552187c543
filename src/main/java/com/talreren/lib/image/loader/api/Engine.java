package com.talreren.lib.image.loader.api;

import android.content.Context;

/**
 * The library that does the loading (Fresco's is FrescoInitializer); ImageLoader.init sets it.
 */
public interface Engine {
    void init(Context context);

    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);

    RequestBuilder createRequest();
}
