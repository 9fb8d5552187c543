/*
 * Handles the pre-start request made by startLivePreStart: a non-null config starts the live
 * through the view, a failure code reports onLoadFailed, and both onComplete and onError end the
 * refresh state.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;

class LivePreStartCallback extends ResponseCallback<ApiResponse<LiveConfig>> {

    final DiscoveryPresenter presenter;

    LivePreStartCallback(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        presenter.view.onLoadFailed();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.view.onRefreshComplete();
    }

    /**
     * The LiveConfig here is the live_start model, not the live_main one that LiveConfigCallback
     * receives.
     */
    @Override
    public void onSuccess(ApiResponse<LiveConfig> response) {
        if (response.data != null) {
            presenter.view.startLive(response.data);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.onRefreshComplete();
    }

}
