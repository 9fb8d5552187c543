/*
 * Click listener that reports the click to VdsAgent, then toggles the visibility of the activity's
 * test panel; testPanel must be set before any click arrives.
 */
package com.za.youth.ui.live_voice;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TestPanelToggleListener implements View.OnClickListener {

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.testPanel.toggleVisibility();
    }

    TestPanelToggleListener(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
