/*
 * Click listener that reports the click to VdsAgent, then asks the vice-anchor view to open its
 * queen heart dialog. No throttle or input-panel check applies.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MaskViceAnchorClickListener implements View.OnClickListener {
    final MaskViceAnchorView view;

    MaskViceAnchorClickListener(MaskViceAnchorView view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        view.openQueenHeartDialog();
    }
}
