/*
 * View click handler that, after reporting the click to VdsAgent, passes the captured message's
 * senderID to the adapter's action listener as a user long-click.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class SenderViewClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    SenderViewClickListener(LiveMessageAdapter adapter, LiveMessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without an action listener the click is dropped.
        if (adapter.actionListener != null) {
            adapter.actionListener.onUserLongClick(message.senderID);
        }
    }
}
