/*
 * Delayed retry posted by AgoraEventHandler on join error 17; it runs SecretChatView2.joinChannel
 * again.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class RetryJoinTask implements Runnable {
    final AgoraEventHandler handler;

    RetryJoinTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.view.joinChannel();
    }
}
