/*
 * On a successful live config reply, sets the app id on the live config singleton and then saves
 * the whole config through LiveConfigStore; null data leaves both untouched.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.za.youth.user.LiveConfigStore;

class LiveConfigSaveCallback extends ResponseCallback<ApiResponse<LiveConfig>> {

    final LiveConfigFetcher fetcher;

    LiveConfigSaveCallback(LiveConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> response) {
        if (response.data != null) {
            // Written with its full name because the imported LiveConfig is the response model, a
            // different class.
            com.za.youth.ui.live_video.helper.LiveConfig.getInstance().setAppId(response.data.appID);
            LiveConfigStore.saveLiveConfig(response.data);
        }
    }

}
