package com.za.youth.ui.live_voice.listener;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 * Handles the success report sent from ZaAnchorListener.onVoiceStart. Every hook only defers to
 * the base class.
 */
class ViewerSubscriber extends ResponseCallback<ApiResponse<Object>> {
    final ZaAnchorListener viewer;

    ViewerSubscriber(ZaAnchorListener zaAnchorListener) {
        this.viewer = zaAnchorListener;
    }

    @Override
    public void onBegin() {
        super.onBegin();
    }

    @Override
    public void onEnd() {
        super.onEnd();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onBusinessError(String msg, String data) {
        super.onBusinessError(msg, data);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);

    }

    /**
     * The response body is ignored.
     */
    @Override
    public void onSuccess(ApiResponse<Object> objectApiResponse) {

    }
}
