/*
 * Forwards a click on a message's link to the adapter's action listener, passing the message's
 * coinRedPacketID, avatar URL and nickname.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class LinkClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    LinkClickListener(LiveMessageAdapter adapter, LiveMessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, the click is only reported to VdsAgent.
        if (adapter.actionListener != null) {
            adapter.actionListener.onLinkClick(message.coinRedPacketID, message.avatarURL, message.nickname);
        }
    }
}
