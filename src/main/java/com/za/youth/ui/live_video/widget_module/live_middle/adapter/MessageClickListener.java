/*
 * Message-text listener for one chat message. It routes taps on a user name, and default taps on
 * the message, to the adapter's action listener.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.NoOpLiveMsgListener;
import com.za.youth.ui.live_video.im.live_bean.base.UserRef;

class MessageClickListener extends NoOpLiveMsgListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    MessageClickListener(LiveMessageAdapter adapter, LiveMessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onUserClick(UserRef user) {
        // Nothing happens without a listener or a tapped user. A followed user reports its own
        // objectId; otherwise the message's senderID is reported instead.
        if (adapter.actionListener == null || user == null) {
            return;
        }
        if (user.isFollow) {
            adapter.actionListener.onUserLongClick(user.objectId);
        } else {
            adapter.actionListener.onUserLongClick(message.senderID);
        }
    }

    @Override
    public void onDefaultAction() {
        // clickType 2 reports the message's gameRecordID as a user click, and 1 toggles with
        // false. clickType 0, or any other value, does nothing.
        if (adapter.actionListener == null || message.clickType == 0) {
            return;
        }
        if (message.clickType == 2) {
            adapter.actionListener.onUserClick(message.gameRecordID);
        } else if (message.clickType == 1) {
            adapter.actionListener.onToggle(false);
        }
    }
}
