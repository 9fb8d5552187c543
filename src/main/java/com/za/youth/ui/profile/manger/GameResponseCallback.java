/*
 * Adapts a network response to a GameRequester.RequestCallback, tagging it with the game's
 * original URL.
 */
package com.za.youth.ui.profile.manger;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class GameResponseCallback extends ResponseCallback<ApiResponse<Object>> {
    final GameRequester requester;
    final GameRequester.RequestCallback callback;
    final String url;

    GameResponseCallback(GameRequester requester, GameRequester.RequestCallback callback, String url) {
        this.requester = requester;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(ApiResponse<Object> response) {
        // A null response is dropped, so the game gets no reply for it.
        if (null == response) return;
        callback.onResult(url, response);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // Failures become an ApiResponse with isError set and the error code and message copied
        // in, so the game still gets a reply.
        ApiResponse<Object> response = new ApiResponse<>();
        response.isError = true;
        response.errorCode = errorCode;
        response.errorMessage = errorMessage;
        callback.onResult(url, response);
    }

    @Override
    public void onError(Throwable throwable) {
        // Throwables go only to the base class; the callback is not invoked here.
        super.onError(throwable);
    }
}
