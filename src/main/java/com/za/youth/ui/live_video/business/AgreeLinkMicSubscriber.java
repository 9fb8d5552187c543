/*
 * Receives the result of the anchor's agree-to-link-mic request. On success it notifies an
 * optional AgreeCallback, a failure with code -10510002 is dropped silently, and every other
 * failure or error goes to the base ResponseCallback handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

final class AgreeLinkMicSubscriber extends ResponseCallback<ApiResponse<Object>> {
    /**
     * May be null, because agreeLinkMicIfAllowed passes null; a successful response then triggers
     * nothing.
     */
    final LinkMicRequests.AgreeCallback agreeCallback;

    AgreeLinkMicSubscriber(LinkMicRequests.AgreeCallback agreeCallback) {
        this.agreeCallback = agreeCallback;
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
        if (agreeCallback != null) {
            agreeCallback.onAgreed();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if ("-10510002".equals(code)) {
            return;
        }
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
