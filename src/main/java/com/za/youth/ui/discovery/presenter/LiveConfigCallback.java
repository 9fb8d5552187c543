/*
 * Passes a non-null live config to the view's showBannerList together with the showLoading flag
 * captured when loadLiveConfig was called; failure and error keep the base ResponseCallback
 * behaviour because they are not overridden.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;

class LiveConfigCallback extends ResponseCallback<ApiResponse<LiveConfig>> {

    final DiscoveryPresenter presenter;
    final boolean showLoading;

    LiveConfigCallback(DiscoveryPresenter presenter, boolean showLoading) {
        this.presenter = presenter;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> response) {
        if (response.data != null) {
            presenter.view.showBannerList(response.data, showLoading);
        }
    }

}
