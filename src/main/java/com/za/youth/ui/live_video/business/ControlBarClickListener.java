/*
 * Click handler that toggles the visibility of the activity's test panel. It first hands the click
 * to the GrowingIO VdsAgent hook, which goes with the @Instrumented annotation.
 */
package com.za.youth.ui.live_video.business;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击事件
*/
 class ControlBarClickListener implements View.OnClickListener {
     final LiveActivity liveActivity;

    ControlBarClickListener(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        liveActivity.testPanel.toggleVisibility();
    }
}
