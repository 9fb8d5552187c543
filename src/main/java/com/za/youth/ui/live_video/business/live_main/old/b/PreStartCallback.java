/*
 * Drives the pre-start request for LiveMainPresenter: the view shows loading when the request
 * starts and hides it when it finishes. A returned config is shown as a start prompt rather than
 * starting the live session at once.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;

/**
 * 预开播请求回调
 *
 */
class PreStartCallback extends ResponseCallback<ApiResponse<LiveConfig>> {
    final LiveMainPresenter presenter;

    PreStartCallback(LiveMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // The base class runs before the view is updated.
        super.onFinish();
        this.presenter.view.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.view.showLoading();
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> res) {
        // A null config shows no prompt.
        if (res.data != null) {
            this.presenter.view.showStartPrompt(res.data);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.presenter.view.showLoading();
    }
}
