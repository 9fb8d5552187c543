/*
 * Sends the game's API requests as form POSTs through a service created by NetworkManager, and
 * hands each outcome to a RequestCallback.
 */
package com.za.youth.ui.profile.manger;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.network.NetworkManager;

import java.util.HashMap;

public class GameRequester {
    private GameCommonService service;

    interface RequestCallback {
        void onResult(String url, ApiResponse<Object> params);
    }

    public GameRequester() {
        service = NetworkManager.createService(GameCommonService.class);
    }

    public void requestGame(String url, String originUrl, HashMap<String, Object> map,RequestCallback callback) {
        // The relative url is what gets posted, while the response is tagged with originUrl.
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(service.request(url, map))
                .subscribe(new GameResponseCallback(this, callback, originUrl));
    }

}
