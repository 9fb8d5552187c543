/*
 * Click handler for the last guide page's button: it reports the click to the GrowingIO agent,
 * then calls the adapter's listener if one is set.
 */
package com.za.youth.ui.guide.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GetStartedClickListener implements View.OnClickListener {

    final GuideAdapter adapter;

    GetStartedClickListener(GuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is read at click time, so a setListener call made after the page was built
        // still takes effect.
        if (adapter.listener != null) {
            adapter.listener.onGetStarted();
        }
    }
}
