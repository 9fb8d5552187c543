/*
 * Forwards a click on the nearby feed's error-row reload button to the adapter's OnReloadListener,
 * after first handing the click to the GrowingIO VdsAgent. With no listener set, the click does
 * nothing further.
 */
package com.za.youth.ui.moments.location.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReloadClickListener implements View.OnClickListener {
    final NearbyMomentAdapter adapter;
    ReloadClickListener(NearbyMomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.reloadListener != null) {
            adapter.reloadListener.onReload();
        }
    }
}
