package com.talreren.lib.image.loader.api;

import android.graphics.drawable.Drawable;

/**
 * Success callback with the shown drawable, where the loader has one, and whether it came from
 * memory.
 */
public interface ImageLoadCallback {
    void success(Drawable drawable, boolean fromMemory);
}
