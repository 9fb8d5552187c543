/*
 * Does the same as MaskViceAnchorClickListener: it reports the click to VdsAgent, then asks the
 * vice-anchor view to open its queen heart dialog.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MaskViceAnchorSecondClickListener implements View.OnClickListener {
    final MaskViceAnchorView view;

    MaskViceAnchorSecondClickListener(MaskViceAnchorView view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        view.openQueenHeartDialog();
    }
}
