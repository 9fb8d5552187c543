/*
 * Passes the server's msg text from an open-chat reply to the info repository's listener together
 * with the requested user id; replies without data are dropped, and failure handling is left to
 * ResponseCallback.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class OpenChatCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final SecretChatInfoRepository repository;
    final long userId;

    OpenChatCallback(SecretChatInfoRepository repo, long id) {
        this.repository = repo;
        userId = id;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        if (response.data != null) {
            repository.listener.onUserInfo(userId, response.data.msg);
        }
    }
}
