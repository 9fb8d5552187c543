/*
 * Sizes Fresco's decoded-bitmap memory cache from the app's heap class: a quarter of the heap,
 * capped at 32 MB, with 256 entries.
 */
package com.talreren.lib.image.loader.integration.fresco;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * The decoded-bitmap cache: a quarter of the app's heap (at most 32 MB), 256 entries.
 */
class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_SIZE = 32 * 1024 * 1024;
    private static final int MAX_ENTRIES = 256;
    private final ActivityManager activityManager;

    BitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // getMemoryClass is in MB, so a class of 192 gives 201326592 bytes.
        int heap = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        // For 192 MB, a quarter is 48 MB, which is capped to 32 MB; for 64 MB it is 16 MB.
        int size = Math.min(heap / 4, MAX_CACHE_SIZE);
        // Fresco reads these as maximum cache size, maximum entries, eviction-queue size,
        // eviction-queue entries and the largest single entry. For 32 MB that means an 8 MB queue,
        // 64 queue entries and 4 MB per entry.
        return new MemoryCacheParams(size, MAX_ENTRIES, size / 4, MAX_ENTRIES / 4, size / 8);
    }
}
