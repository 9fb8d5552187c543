/*
 * Forwards a live config reply to the model's view, together with the open flag given when the
 * request was made; a reply with null data is ignored.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;

class LiveConfigCallback extends ResponseCallback<ApiResponse<LiveConfig>> {

    final LiveConfigModel model;
    /**
     * Carried unchanged from loadConfig to onLiveItemChanged.
     */
    final boolean open;

    LiveConfigCallback(LiveConfigModel model, boolean open) {
        this.model = model;
        this.open = open;
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> response) {
        if (response.data != null) {
            model.view.onLiveItemChanged(response.data, open);
        }
    }
}
