/*
 * Sizes each cache entry by the byte count of its bitmap, which makes the maxSize given by
 * BitmapCache a byte budget.
 */
package com.za.youth.user;

import android.util.LruCache;

class BitmapLruCache extends LruCache<String, BitmapCache.BitmapEntry> {
    final BitmapCache bitmapCache;

    BitmapLruCache(BitmapCache bitmapCache, int cacheSize) {
        super(cacheSize);
        this.bitmapCache = bitmapCache;
    }

    @Override
    protected int sizeOf(String key, BitmapCache.BitmapEntry value) {
        return value.bitmap.getByteCount();
    }
}
