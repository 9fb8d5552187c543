/*
 * Click handler on a chat message that calls the adapter's action listener with onToggle(false),
 * but only for messages whose clickType is 1.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class MessageTypeClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    MessageTypeClickListener(LiveMessageAdapter liveMessageAdapter, LiveMessageEntity liveMessageEntity) {
        adapter = liveMessageAdapter;
        message = liveMessageEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With any other clickType, or with no actionListener set, the tap does nothing beyond the
        // analytics report.
        if (adapter.actionListener != null && message.clickType == 1) {
            adapter.actionListener.onToggle(false);
        }
    }
}
