/*
 * Message-text listener that reports any user tap inside a message as a long-click on that
 * message's sender, whichever user was tapped.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.NoOpLiveMsgListener;
import com.za.youth.ui.live_video.im.live_bean.base.UserRef;

class SenderUserListener extends NoOpLiveMsgListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    SenderUserListener(LiveMessageAdapter adapter, LiveMessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onUserClick(UserRef user) {
        // Only the senderID captured at construction is reported, so the UserRef argument may be
        // null.
        if (adapter.actionListener != null) {
            adapter.actionListener.onUserLongClick(message.senderID);
        }
    }
}
