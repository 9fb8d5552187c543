/*
 * Sends one praise to the current anchor through the layout's favor presenter whenever the
 * attached view is clicked.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveMiddlePraiseClickListener implements View.OnClickListener {

    private final LiveMiddleLayout layout;

    LiveMiddlePraiseClickListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Adds a combo of count 1 per tap, leaving any batching of taps to favorPresenter.
        layout.favorPresenter.addCombo(layout.anchorId, 1);
    }
}
