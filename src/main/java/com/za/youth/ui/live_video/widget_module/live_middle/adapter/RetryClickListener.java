/*
 * Click handler that forwards a tap to the adapter's clickListener.onAction().
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RetryClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;

    RetryClickListener(LiveMessageAdapter liveMessageAdapter) {
        adapter = liveMessageAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // clickListener is called with no null check, so it has to be set before this listener can
        // fire.
        adapter.clickListener.onAction();
    }
}
