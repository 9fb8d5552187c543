/*
 * Resumes an svga load once the resource list arrives. It finds the item whose resourceID equals
 * the requested id and downloads its package into the svga save directory, with results relayed
 * through ForwardingLoadListener.
 */
package com.za.youth.castle.resource.loader;

import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.castle.resource.model.ResourceItem;
import com.talreren.network.progress.ApiRequest;

import java.util.List;

class SvgaDownloadCallback implements ResourceManager.ResourceLoadCallback {
    final String resourceId;
    final SvgaLoader loader;
    final ResourceLoadListener listener;

    SvgaDownloadCallback(SvgaLoader svgaLoader, String resourceId, ResourceLoadListener listener) {
        this.loader = svgaLoader;
        this.resourceId = resourceId;
        this.listener = listener;
    }

    /**
     * Errors are passed on to the listener.
     */
    @Override
    public void onError(String errorInfo) {
        this.listener.onError(errorInfo);
    }

    @Override
    public void onListLoaded(List<ResourceItem> resourceItems) {
        if (resourceItems != null && resourceItems.size() > 0) {
            for (ResourceItem item : resourceItems) {
                // Exact id match, and the first match wins; a null or empty list falls through to
                // the error.
                if (item.resourceID.equals(this.resourceId)) {
                    ApiRequest request = new ApiRequest();
                    request.key = item.resourceID;
                    request.url = item.packageURL;
                    // The name resourceID + ".svga" inside getSaveDir() is where loadSvga looks
                    // first, so later calls find the download on disk.
                    request.fileName = item.resourceID + ".svga";
                    request.fileSavePath = this.loader.getSaveDir();
                    this.loader.startDownload(item.type, request, new ForwardingLoadListener(this));
                    return;
                }
            }
        }
        onError("resource not found: " + this.resourceId);
    }
}
