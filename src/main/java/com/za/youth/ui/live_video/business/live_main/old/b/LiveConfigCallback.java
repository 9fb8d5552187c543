/*
 * Passes a successful live config response to the view, together with the refresh flag the caller
 * gave loadConfig.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;

class LiveConfigCallback extends ResponseCallback<ApiResponse<LiveConfig>> {
    final LiveMainPresenter presenter;
    final boolean refresh;

    LiveConfigCallback(LiveMainPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> liveConfigApiResponse) {
        // Null data is dropped; errors and failures get only the base class's handling.
        if (liveConfigApiResponse.data != null) {
            // The refresh flag is passed through unchanged.
            presenter.view.showLiveItem(liveConfigApiResponse.data, this.refresh);
        }
    }
}
