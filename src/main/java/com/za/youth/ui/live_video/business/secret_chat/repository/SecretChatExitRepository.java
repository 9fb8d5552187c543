/*
 * Sends exit-match requests in two ways: exitMatch binds the call to the listener's lifecycle and
 * reports success or failure through ExitMatchCallback, while exitMatchSilently passes a null
 * lifecycle provider and discards the reply via ExitMatchEmptyCallback.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.ui.live_video.business.secret_chat.api.SecretChatService;
import com.za.youth.ui.live_video.business.secret_chat.listener.ChatStatusListener;
import com.talreren.network.NetworkManager;

public class SecretChatExitRepository {
    ChatStatusListener listener;
    private SecretChatService service;

    public SecretChatExitRepository(ChatStatusListener listener) {
        this.listener = listener;
        this.service = NetworkManager.createService(SecretChatService.class);
    }

    /**
     * enabled is not part of the request; it only comes back through the listener when the call
     * succeeds.
     */
    public void exitMatch(final boolean enabled) {
        NetworkManager.newLifecycleRequestBuilder(listener.getLifecycleProvider())
                .createCall(service.exitMatch())
                .subscribe(new ExitMatchCallback(this, enabled));
    }

    /**
     * Reads nothing from the listener, so it does not depend on one.
     */
    public void exitMatchSilently() {
        // 不绑定生命周期
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(service.exitMatch())
                .subscribe(new ExitMatchEmptyCallback(this));
    }
}
