package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Posts a peer's arrival to channelListener and does nothing if the listener has been cleared.
 */
class NotifyUserJoinedTask implements Runnable {
    final AgoraEventHandler handler;
    final int uid;

    NotifyUserJoinedTask(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (handler.view.channelListener != null) {
            handler.view.channelListener.onUserJoined(uid);
        }
    }
}
