/*
 * When run, passes code to statusListener.onUserJoined as the joined user's id, or does nothing if
 * the listener is null.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class NotifyRemoteJoinedTask implements Runnable {
    final ChatRtcEventHandler owner;
    final int code;

    NotifyRemoteJoinedTask(ChatRtcEventHandler owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (owner.session.statusListener != null) {
            owner.session.statusListener.onUserJoined(code);
        }
    }
}
