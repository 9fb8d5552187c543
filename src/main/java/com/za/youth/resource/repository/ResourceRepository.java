/*
 * Requests the system resource configuration for one resource id through AppGlobalService.
 * ResourceListSubscriber then forwards the item list or an error to the given callback.
 */
package com.za.youth.resource.repository;

import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.ui.app.service.AppGlobalService;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 系统资源配置请求类
 */
public class ResourceRepository {

    private AppGlobalService appService;

    public ResourceRepository() {
        appService = NetworkManager.createService(AppGlobalService.class);
    }

    /**
     * 请求指定ID的资源配置
     *
     * @param resourceId 资源ID
     * @param callback 请求回调
     */
    public void fetchResource(String resourceId, ResourceManager.ResourceLoadCallback callback) {
        // The builder is given a null LifecycleProvider, so no lifecycle owner is supplied for
        // this call.
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(appService.getSystemResource(resourceId))
                .subscribe(new ResourceListSubscriber(this, callback, resourceId));
    }
}
