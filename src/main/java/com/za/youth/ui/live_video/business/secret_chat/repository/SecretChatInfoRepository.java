package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.ui.live_video.business.secret_chat.api.SecretChatService;
import com.za.youth.ui.live_video.business.secret_chat.listener.CallStateListener;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.util2.FollowManager;
import com.talreren.network.NetworkManager;

/**
 * 获取匹配的用户信息
 */

public class SecretChatInfoRepository {

    private SecretChatService service;
    /**
     * Package-visible so the callbacks in this package can report to it; all three requests report
     * through this listener.
     */
    CallStateListener listener;

    public SecretChatInfoRepository(CallStateListener listener) {
        this.listener = listener;
        this.service = NetworkManager.createService(SecretChatService.class);
    }

    public void checkFollow(long userId) {
        // A ProfileService is created on each call instead of being kept as a field. This request
        // passes a null lifecycle provider, unlike openChat and requestMatch, which use the
        // listener's.
        ProfileService profile = NetworkManager.createService(ProfileService.class);
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(profile.isFollow(userId))
                .subscribe(new FollowStatusCallback(this, userId));
    }

    public void openChat(long userId) {
        // The reply's msg text reaches the listener through OpenChatCallback, tagged with this
        // userId.
        NetworkManager.newLifecycleRequestBuilder(listener.getLifecycleProvider())
                .createCall(service.openSecretChatInfo(userId))
                .subscribe(new OpenChatCallback(this, userId));
    }

    public void requestMatch(long userId) {
        // The follow goes through FollowManager with MatchFollowCallback, which reports the user
        // to the listener with true once the follow succeeds.
        FollowManager.follow(userId, listener.getLifecycleProvider(),
                new MatchFollowCallback(this), 9);
    }
}
