package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 * Handles the reply to the success(0) report sent from onStartLive. The reply body is ignored and
 * errors use base handling.
 */
class LiveSuccessSubscriber extends ResponseCallback<ApiResponse<Object>> {
    final LiveStreamCallback presenter;

    LiveSuccessSubscriber(LiveStreamCallback liveStreamCallback) {
        presenter = liveStreamCallback;
    }

    @Override
    public void onBegin() {
        super.onBegin();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onBusinessSuccess(ApiResponse<Object> data) {
    }

    @Override
    public void onBusinessFailure(String code, String message) {
        super.onBusinessFailure(code, message);
    }

    @Override
    public void onNetworkError(Throwable throwable) {
        super.onNetworkError(throwable);
    }
}
