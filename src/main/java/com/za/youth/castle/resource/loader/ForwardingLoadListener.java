/*
 * Relays a download result from SvgaLoader to the listener held by SvgaDownloadCallback, passing
 * type, name and path through unchanged.
 */
package com.za.youth.castle.resource.loader;

import com.za.youth.castle.resource.callback.ResourceLoadListener;

class ForwardingLoadListener implements ResourceLoadListener {
    final SvgaDownloadCallback target;

    ForwardingLoadListener(SvgaDownloadCallback callback) {
        this.target = callback;
    }

    @Override
    public void onLoaded(int resourceType, String name, String path) {
        this.target.listener.onLoaded(resourceType, name, path);
    }

    @Override
    public void onError(String errorInfo) {
        this.target.listener.onError(errorInfo);
    }
}
