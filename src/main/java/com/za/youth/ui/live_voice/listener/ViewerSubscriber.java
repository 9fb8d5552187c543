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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFailure(String msg, String data) {
        super.onFailure(msg, data);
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
