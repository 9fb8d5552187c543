/*
 * Keeps one process-wide LRU cache of bitmaps with their bounds, keyed by URL. BitmapLruCache
 * measures each entry in bitmap bytes, which limits the cache to an eighth of the VM's maximum
 * heap.
 */
package com.za.youth.user;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.LruCache;

import com.talreren.base.util.StringUtils2;

public class BitmapCache {

    private static BitmapCache instance;

    private BitmapCache() {
        // The limit is in bytes, e.g. a 256 MB maximum heap gives a 32 MB budget.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new BitmapLruCache(this, maxMemory);
    }

    public static BitmapCache getInstance() {
        if(instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private LruCache<String, BitmapEntry> cache;

    public void putBitmap(String url, BitmapEntry entry) {
        // Null URLs and entries without a bitmap are skipped.
        if (url == null || entry.bitmap == null) {
            return;
        }
        BitmapEntry cachedEntry = getBitmap(url);
        // The first usable entry for a URL wins, and later puts for the same URL are ignored. The
        // lookup also marks that entry as recently used.
        if(cachedEntry == null || cachedEntry.bitmap == null){
            cache.put(url, entry);
        }
    }

    public BitmapEntry getBitmap(String url) {
        // Empty or null URLs return null before reaching LruCache, which rejects null keys.
        if (StringUtils2.isEmpty(url)) {
            return null;
        }

        return cache.get(url);
    }

    public static class BitmapEntry {
        public Bitmap bitmap;
        public Rect bounds;

        public BitmapEntry(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.bounds = rect;
        }
    }
}
