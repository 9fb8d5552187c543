/*
 * Turns a follow-status reply for one user into a listener call that carries that user id and the
 * follow flag; a reply with no data produces no call.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.FollowStatus;

class FollowStatusCallback extends ResponseCallback<ApiResponse<FollowStatus>> {
    final SecretChatInfoRepository repository;
    /**
     * Kept because the reply itself is passed on together with the id the request was made for.
     */
    final long userId;

    FollowStatusCallback(SecretChatInfoRepository repo, long id) {
        this.repository = repo;
        userId = id;
    }

    @Override
    public void onSuccess(ApiResponse<FollowStatus> response) {
        if (response.data != null) {
            repository.listener.onUserOnline(userId, response.data.follow);
        }
    }
}
