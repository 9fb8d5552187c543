package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;

/**
 * 获取密聊初始信息的回调
 */
class InitInfoCallback extends ResponseCallback<ApiResponse<SecretChatInfo>> {
    /**
     * Package-visible fields of the repository give this callback access to its view.
     */
    final SecretChatInitRepository repository;
    final boolean refresh;

    InitInfoCallback(SecretChatInitRepository repo, boolean empty) {
        this.repository = repo;
        // Holds whatever loadInitInfo was given; the constructor parameter named empty carries
        // that same value.
        refresh = empty;
    }

    @Override
    public void onSuccess(ApiResponse<SecretChatInfo> response) {
        // With null data, onStatusUpdated is not called at all.
        if (response.data != null) {
            repository.view.onStatusUpdated(response.data, refresh);
        }
    }

    @Override
    public void onFailure(String code, String message) {// 获取初始信息失败
        // Every failure goes to onMatchReady with the server code and message, whatever the
        // refresh value.
        repository.view.onMatchReady(code, message);
    }
}
