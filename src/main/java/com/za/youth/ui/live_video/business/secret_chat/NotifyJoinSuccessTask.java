package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Runs the join-success callback on the voice view's queue.
 */
class NotifyJoinSuccessTask implements Runnable {
    final AgoraEventHandler handler;
    final String channel;
    final int uid;

    NotifyJoinSuccessTask(AgoraEventHandler handler, String channel, int uid) {
        this.handler = handler;
        this.channel = channel;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Checked at run time; reset clears channelListener and turns a pending post into a no-op.
        if (handler.view.channelListener != null) {
            handler.view.channelListener.onJoinSuccess(channel, uid);
        }
    }
}
