/*
 * Empty interface with no methods, implemented by ProxyCacheManager.
 */
package com.talreren.lib.media.player.cache;

public interface CacheableSource {

}
