/*
 * Callback for a single resource load: either a failure message, or the loaded resource's type,
 * name and directory.
 */
package com.za.youth.castle.resource.callback;

public interface ResourceLoadListener {
    void onError(String errorMsg);

    void onLoaded(int resourceType, String resourceName, String resourceDir);
}
