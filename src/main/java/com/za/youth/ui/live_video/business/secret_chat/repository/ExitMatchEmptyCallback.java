/*
 * Callback for exit requests whose outcome is ignored: onSuccess does nothing and no failure
 * handler is overridden, so results rest with the base ResponseCallback.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class ExitMatchEmptyCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final SecretChatExitRepository repository;

    ExitMatchEmptyCallback(SecretChatExitRepository repo) {
        this.repository = repo;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
    }

}
