/*
 * Adapts the resource-list HTTP response to a ResourceManager.ResourceLoadCallback for one id. A
 * response with a non-empty list goes to onListLoaded. A null data or list, an empty list, a
 * thrown error or a server failure all call onError with the resource id. A null callback leaves
 * every outcome silent apart from the superclass handling.
 */
package com.za.youth.resource.repository;

import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.model.ResourceItem;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ListResult;
import com.za.youth.framework.http.ResponseCallback;

class ResourceListSubscriber extends ResponseCallback<ApiResponse<ListResult<ResourceItem>>> {

    final ResourceManager.ResourceLoadCallback callback;

    final ResourceRepository repository;

    final String resourceId;

    ResourceListSubscriber(ResourceRepository repository, ResourceManager.ResourceLoadCallback callback, String resourceId) {
        this.repository = repository;
        this.callback = callback;
        this.resourceId = resourceId;
    }

    @Override
    public void onSuccess(ApiResponse<ListResult<ResourceItem>> response) {
        if (callback != null && response.data != null && response.data.list != null
                && response.data.list.size() > 0) {
            callback.onListLoaded(response.data.list);
        } else if (callback != null) {
            callback.onError(resourceId);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Superclass handling runs first; the callback is then told of the failure by resource id,
        // not by the throwable.
        super.onError(throwable);
        if (callback != null) {
            callback.onError(resourceId);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        // Same order as onError: the superclass sees the code and message, and the callback only
        // gets the resource id.
        super.onFailure(code, msg);
        if (callback != null) {
            callback.onError(resourceId);
        }
    }
}
