/*
 * Click handler for one chat message. After reporting the click to VdsAgent, it toggles through
 * the adapter's action listener when clickType is 1, or loads the intercept list when clickType is
 * 3.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.setting.InterceptListLoader;

class InterceptClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    InterceptClickListener(LiveMessageAdapter adapter, LiveMessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both branches need an action listener, even the intercept load, which does not call it.
        // Any other clickType does nothing.
        if (adapter.actionListener != null) {
            if (message.clickType == 1) {
                adapter.actionListener.onToggle(false);
            } else if (message.clickType == 3) {
                InterceptListLoader.loadInterceptList();
            }
        }
    }
}
