/*
 * Handles the item list fetched for one resource id. A null or empty list, or a list with no
 * matching id, becomes onError. Otherwise only the first item whose resourceID equals the id is
 * downloaded through the loader, using that item's type.
 */
package com.za.youth.resource.download;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.model.ResourceItem;

import java.util.List;

class ResourceListListener implements ResourceManager.ResourceLoadCallback {

  final String resourceId;

  final ResourceLoadListener listener;

  final BaseResourceLoader manager;

  ResourceListListener(BaseResourceLoader manager, String resourceId,
      ResourceLoadListener listener) {
    this.manager = manager;
    this.resourceId = resourceId;
    this.listener = listener;
  }

  @Override
  public void onListLoaded(List<ResourceItem> resourceItems) {
    if (resourceItems == null || resourceItems.size() <= 0) {
      onError("resource list is empty");
      return;
    }
    //只下载第一个匹配的资源
    for (ResourceItem item : resourceItems) {
      if (item.resourceID.equals(resourceId)) {
        manager.startDownload(item.type, manager.buildRequest(item), listener);
        return;
      }
    }
    onError("resource not found: " + resourceId);
  }

  @Override
  public void onError(String msg) {
    // Errors reach the listener only if it is non-null; failures raised here pass a reason text
    // such as "resource not found: abc".
    if (listener != null) {
      listener.onError(msg);
    }
  }
}
