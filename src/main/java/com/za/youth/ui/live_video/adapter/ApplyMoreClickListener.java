/*
 * Forwards a click to the owning adapter's queenHeartListener after the GrowingIO VdsAgent hook
 * has recorded it.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ApplyMoreClickListener implements View.OnClickListener {

    final ApplyListAdapter adapter;

    ApplyMoreClickListener(ApplyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is read at click time and may be unset; when it is null, the click only
        // reaches the tracking call.
        if (adapter.queenHeartListener != null) {
            adapter.queenHeartListener.onQueenHeartClick();
        }
    }

}
