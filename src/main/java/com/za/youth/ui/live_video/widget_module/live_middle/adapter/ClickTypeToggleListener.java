/*
 * Click handler for one chat message. After reporting the click to VdsAgent, it asks the adapter's
 * action listener to toggle with false, but only when the message's clickType is 1.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class ClickTypeToggleListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    ClickTypeToggleListener(LiveMessageAdapter adapter, LiveMessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Any other clickType does nothing, and so does a click with no listener set.
        if (adapter.actionListener != null && message.clickType == 1) {
            adapter.actionListener.onToggle(false);
        }
    }
}
