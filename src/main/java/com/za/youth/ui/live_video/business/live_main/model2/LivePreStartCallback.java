/*
 * Handles the pre-start reply for LiveConfigModel by passing its config to onStartPrompt. It also
 * calls the view's loading methods as the request starts, finishes or fails with an error.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;

/**
 * Uses the LiveConfig class from the live_start model package, not the live_main one used by the
 * config callbacks.
 */
class LivePreStartCallback extends ResponseCallback<ApiResponse<LiveConfig>> {

    final LiveConfigModel model;

    LivePreStartCallback(LiveConfigModel model) {
        this.model = model;
    }

    @Override
    public void onStart() {
        super.onStart();
        model.view.hideLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        model.view.showLoading();
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> response) {
        if (response.data != null) {
            model.view.onStartPrompt(response.data);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        model.view.showLoading();
    }
}
