/*
 * Reports the result of an exit-match request to the exit repository's listener: success forwards
 * the enabled flag the caller chose, and failure forwards the server code and message unchanged.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class ExitMatchCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final SecretChatExitRepository repository;
    /**
     * Captured when the request is made and echoed back only on success; it is never sent to the
     * server.
     */
    final boolean enabled;

    ExitMatchCallback(SecretChatExitRepository repo, boolean enabled) {
        this.repository = repo;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        repository.listener.onEnabledChanged(enabled);
    }

    @Override
    public void onFailure(String code, String message) {
        repository.listener.onCallInfo(code, message);
    }
}
