/*
 * Reports a start-match reply to the match repository's listener: ChatWords data goes to
 * onMatchResult and a failure's code and message go to onMatchMessage, both with false as the last
 * argument. A reply without data produces no call.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.secret_chat.model.ChatWords;

/**
 * 通话匹配的回调
 */

class StartMatchCallback extends ResponseCallback<ApiResponse<ChatWords>> {
    final MatchRepository repository;

    StartMatchCallback(MatchRepository repo) {
        this.repository = repo;
    }

    @Override
    public void onSuccess(ApiResponse<ChatWords> response) {
        if (response.data != null) {
            repository.listener.onMatchResult(response.data, false);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        repository.listener.onMatchMessage(code, message, false);
    }
}
