/*
 * Scrolls the middle layout's list to its bottom when the attached view is clicked, after passing
 * the click to the VdsAgent tracker.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveMiddleKtvClickListener implements View.OnClickListener {

    private final LiveMiddleLayout layout;

    LiveMiddleKtvClickListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Passes true to scrollToBottom; what the flag selects is decided inside LiveMiddleLayout.
        layout.scrollToBottom(true);
    }
}
