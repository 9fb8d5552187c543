package com.talreren.lib.image.loader.integration.fresco;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps what is registered with it (the pipeline's caches and pools, FrescoMemoryTrimmable) and
 * tells each to trim when the system asks the app for memory; FrescoInitializer registers it with
 * the application context.
 */
class FrescoMemoryTrimmableRegistry implements MemoryTrimmableRegistry, ComponentCallbacks2 {
    private final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_BACKGROUND) {
            trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
        } else if (level >= TRIM_MEMORY_RUNNING_LOW && level < TRIM_MEMORY_UI_HIDDEN) {
            trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }
    }

    @Override
    public void onLowMemory() {
        trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    private void trim(MemoryTrimType trimType) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(trimType);
        }
    }
}
