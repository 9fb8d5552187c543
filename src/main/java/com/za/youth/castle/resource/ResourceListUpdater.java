/*
 * Runs on a background thread after a list fetch. It gives the items to the caller's callback or,
 * when there is none, starts loading every item. It then stores the list and deletes cached files
 * the list no longer references.
 */
package com.za.youth.castle.resource;

import java.util.List;

class ResourceListUpdater implements Runnable {
    final ResourceCallbackAdapter adapter;
    final List items;

    ResourceListUpdater(ResourceCallbackAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        ResourceManager.ResourceListCallback listener = this.adapter.callback;
        if (listener != null) {
            listener.onItemsLoaded(this.items);
        } else {
            this.adapter.manager.dispatchLoad(this.items, null);
        }
        // The stored list is replaced before cleanStaleFiles because isInUse checks file names
        // against it; with the old list still in place, files of newly listed items could be
        // deleted.
        this.adapter.manager.resourceItems.clear();
        this.adapter.manager.resourceItems.addAll(this.items);
        this.adapter.manager.cleanStaleFiles();
    }
}
