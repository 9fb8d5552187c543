/*
 * Passes a successful pre-start reply for LiveListModel to the view's onBannerStartPrompt; a reply
 * with null data is ignored.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;

class LiveStartCallback extends ResponseCallback<ApiResponse<LiveConfig>> {

    final LiveListModel model;

    LiveStartCallback(LiveListModel model) {
        this.model = model;
    }

    /**
     * This and the other overrides besides onSuccess only call the base class, so start, finish
     * and error keep ResponseCallback's behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> response) {
        if (response.data != null) {
            model.view.onBannerStartPrompt(response.data);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
