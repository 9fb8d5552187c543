/*
 * Exposes getSizeLimit, which ProxyCacheManager reads whenever its static cacheLimit is non-null.
 */
package com.talreren.lib.media.player.cache;

public class CacheLimit {

    public long getSizeLimit() {
        throw new NullPointerException();
    }
}
