/*
 * Fetches the live config with no view attached. LiveConfigSaveCallback stores the reply, so
 * loadLiveConfig gives its caller no result.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.talreren.network.NetworkManager;

public class LiveConfigFetcher {

    private LiveMainService service;

    public LiveConfigFetcher() {
        service = NetworkManager.createService(LiveMainService.class);
    }

    public void loadLiveConfig() {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.getLiveConfig())
                .subscribe(new LiveConfigSaveCallback(this));
    }
}
