/*
 * Delivers a join success, with its channel and uid, to the session's statusListener when run; if
 * that listener is null by then, nothing happens.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class NotifyJoinSuccessViewTask implements Runnable {
    final ChatRtcEventHandler owner;
    final String channel;
    final int uid;

    NotifyJoinSuccessViewTask(ChatRtcEventHandler owner, String channel, int uid) {
        this.owner = owner;
        this.channel = channel;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (owner.session.statusListener != null) {
            owner.session.statusListener.onJoinSuccess(channel, uid);
        }
    }
}
