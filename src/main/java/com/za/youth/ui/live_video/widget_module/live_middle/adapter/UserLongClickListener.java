/*
 * Message-text listener that reports the tapped user's own objectId as a user long-click. It does
 * this whether or not the user is followed, unlike MessageClickListener.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import com.za.youth.ui.live_video.im.live_bean.base.NoOpLiveMsgListener;
import com.za.youth.ui.live_video.im.live_bean.base.UserRef;

class UserLongClickListener extends NoOpLiveMsgListener {
    final LiveMessageAdapter adapter;

    UserLongClickListener(LiveMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUserClick(UserRef user) {
        // A null user or a missing listener makes the tap do nothing.
        if (adapter.actionListener != null && user != null) {
            adapter.actionListener.onUserLongClick(user.objectId);
        }
    }
}
