/*
 * Click handler on a sender's name that passes the message's senderID and nickname to the
 * adapter's action listener, if one is set.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class UserClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    UserClickListener(LiveMessageAdapter liveMessageAdapter, LiveMessageEntity liveMessageEntity) {
        adapter = liveMessageAdapter;
        message = liveMessageEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no actionListener set, the tap only reaches the analytics call and is otherwise
        // ignored.
        if (adapter.actionListener != null) {
            adapter.actionListener.onNameClick(message.senderID, message.nickname);
        }
    }
}
