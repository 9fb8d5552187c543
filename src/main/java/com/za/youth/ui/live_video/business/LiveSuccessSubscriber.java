/*
 * Receives the result of the start-live success request sent by LiveStreamCallback. Success is
 * ignored, and every other callback only delegates to ResponseCallback, so failures and errors get
 * just the base class's default handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class LiveSuccessSubscriber extends ResponseCallback<ApiResponse<Object>> {
    final LiveStreamCallback presenter;

    LiveSuccessSubscriber(LiveStreamCallback liveStreamCallback) {
        presenter = liveStreamCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onSuccess(ApiResponse<Object> data) {
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
