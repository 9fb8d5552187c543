/*
 * Carries the arguments of a castle load across an asynchronous list fetch. When the list arrives,
 * the matching castle package is downloaded, and CastleBitmapCallback reads the fields kept here
 * to finish the load.
 */
package com.za.youth.castle.resource.loader;

import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.model.ResourceItem;

import java.util.List;

class CastleLoadCallback implements ResourceManager.ResourceLoadCallback {
    final CastleLoader loader;
    /**
     * Set only on the path where the image name is already resolved; when non-empty, it replaces
     * the config lookup by nameKey and suffix.
     */
    final String fallbackName;
    final String nameKey;
    final String suffix;
    final CastleLoader.CastleLoadListener listener;
    final String[] colorKeys;
    final String[] iconKeys;
    /**
     * Compared with each item's base name, for example "castle01" for a URL ending in
     * "castle01.zip".
     */
    final String packageName;

    CastleLoadCallback(
            CastleLoader loader,
            String packageName,
            String fallbackName,
            String nameKey,
            String suffix,
            CastleLoader.CastleLoadListener listener,
            String[] colorKeys,
            String[] iconKeys) {
        this.loader = loader;
        this.packageName = packageName;
        this.fallbackName = fallbackName;
        this.nameKey = nameKey;
        this.suffix = suffix;
        this.listener = listener;
        this.colorKeys = colorKeys;
        this.iconKeys = iconKeys;
    }

    /**
     * Errors are passed on to the listener.
     */
    @Override
    public void onError(String errorInfo) {
        this.listener.onError(errorInfo);
    }

    /**
     * Starts a download for the first type 2 item whose base name equals packageName, then stops.
     * With no match, the listener gets onError.
     */
    @Override
    public void onListLoaded(List<ResourceItem> resourceItems) {
        for (ResourceItem item : resourceItems) {
            if (item.type == 2 && item.getBaseName().equals(this.packageName)) {
                this.loader.startDownload(item.type, this.loader.buildRequest(item), new CastleBitmapCallback(this));
                return;
            }
        }
        onError("resource not found: " + this.packageName);
    }
}
