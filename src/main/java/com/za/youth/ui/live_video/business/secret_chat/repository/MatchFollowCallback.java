/*
 * Follow listener used by requestMatch: on a successful follow it reports the user id with true to
 * the info repository's listener, ignoring the follow value it receives.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.util2.FollowManager;

class MatchFollowCallback implements FollowManager.FollowListener {
    final SecretChatInfoRepository repository;

    MatchFollowCallback(SecretChatInfoRepository repo) {
        this.repository = repo;
    }

    @Override
    public void onFollowSuccess(long userId, int follow) {
        repository.listener.onUserOnline(userId, true);
    }

    @Override
    public void onFollowFinished() {
    }
}
