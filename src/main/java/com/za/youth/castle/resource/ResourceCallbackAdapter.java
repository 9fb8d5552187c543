/*
 * Bridges a resource-list fetch to the manager's list bookkeeping: when the repository delivers
 * the items, the work moves to a background task that carries the manager and the caller's
 * optional list callback.
 */
package com.za.youth.castle.resource;

import com.za.youth.castle.resource.model.ResourceItem;
import com.za.youth.util2.BackgroundExecutor;

import java.util.List;

class ResourceCallbackAdapter implements ResourceManager.ResourceLoadCallback {
    final ResourceManager manager;
    final ResourceManager.ResourceListCallback callback;

    ResourceCallbackAdapter(ResourceManager resourceManager, ResourceManager.ResourceListCallback listCallback) {
        this.manager = resourceManager;
        this.callback = listCallback;
    }

    @Override
    public void onError(String errorInfo) {

    }

    @Override
    public void onListLoaded(List<ResourceItem> itemList) {
        BackgroundExecutor.execute(new ResourceListUpdater(this, itemList));
    }
}
