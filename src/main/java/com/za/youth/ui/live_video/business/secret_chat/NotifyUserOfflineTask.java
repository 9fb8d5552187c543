package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Posts a peer's departure to channelListener and does nothing if the listener has been cleared.
 */
class NotifyUserOfflineTask implements Runnable {
    final AgoraEventHandler handler;
    final int uid;

    NotifyUserOfflineTask(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (handler.view.channelListener != null) {
            handler.view.channelListener.onUserOffline(uid);
        }
    }
}
