/*
 * Registered as a trimmable, it clears the host's memory cache whenever the trim type signals heap
 * or system memory pressure, and does nothing for other trim types.
 */
package com.talreren.lib.image.loader.integration.fresco;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

/**
 * Empties Fresco's memory caches when the system asks for memory back.
 */
class FrescoMemoryTrimmable implements MemoryTrimmable {
    final FrescoInitializer host;

    FrescoMemoryTrimmable(FrescoInitializer host) {
        this.host = host;
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        double ratio = trimType.getSuggestedTrimRatio();
        // The check compares suggested trim ratios, not the enum constants, so any trim type whose
        // ratio equals one of these three also clears the cache.
        if (ratio == MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio()
                || ratio == MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()
                || ratio == MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio()) {
            // Clears through the host, with no context passed.
            host.clearMemoryCache(null);
        }
    }
}
