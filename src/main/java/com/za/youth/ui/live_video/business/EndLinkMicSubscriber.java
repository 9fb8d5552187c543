/*
 * Handles the end-link-mic response. On success it logs out of the live room whose id was given as
 * streamId, a failure with code -10510402 is dropped, and other failures and errors reach the base
 * handler.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

final class EndLinkMicSubscriber extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final String streamId;

    EndLinkMicSubscriber(String streamId) {
        this.streamId = streamId;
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
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> apiResponseDataApiResponse) {
        // In endLinkMic this value is the otherId argument; a null or empty value skips the
        // logout.
        if (streamId != null && !streamId.isEmpty()) {
            LinkMicRequests.loginOutLiveRoom(streamId);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (code.equals("-10510402")) {
            return;
        }
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
