/*
 * When run, reports the local user's member id, narrowed to int, through
 * statusListener.onUserOffline; it is skipped if the listener is null.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import com.za.youth.user.UserInfoManager;

class NotifyLocalUidTask implements Runnable {
    final ChatRtcEventHandler owner;

    NotifyLocalUidTask(ChatRtcEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.session.statusListener != null) {
            owner.session.statusListener.onUserOffline((int) UserInfoManager.getInstance().getMemberId());
        }
    }
}
