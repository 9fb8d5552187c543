/*
 * Starts a match request bound to the listener's lifecycle and hands the reply to
 * StartMatchCallback, which reports ChatWords or the failure back to that same listener.
 */
package com.za.youth.ui.live_video.business.secret_chat.repository;

import com.za.youth.ui.live_video.business.secret_chat.api.SecretChatService;
import com.za.youth.ui.live_video.business.secret_chat.listener.MatchResultListener;
import com.talreren.network.NetworkManager;

public class MatchRepository {
    /**
     * Package-visible so StartMatchCallback can reach the listener.
     */
    MatchResultListener listener;
    private SecretChatService service;

    public MatchRepository(MatchResultListener listener) {
        this.listener = listener;
        this.service = NetworkManager.createService(SecretChatService.class);
    }

    /**
     * 声聊匹配
     * 密聊开始匹配
     */
    public void startMatch() {
        NetworkManager.newLifecycleRequestBuilder(listener.getLifecycleProvider())
                .createCall(service.startMatch())
                .subscribe(new StartMatchCallback(this));
    }
}
