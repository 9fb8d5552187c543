/*
 * Click handler that asks the adapter's action listener to toggle with true. The message-level
 * toggle listeners pass false instead.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ToggleClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;

    ToggleClickListener(LiveMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, only the VdsAgent report happens.
        if (adapter.actionListener != null) {
            adapter.actionListener.onToggle(true);
        }
    }
}
