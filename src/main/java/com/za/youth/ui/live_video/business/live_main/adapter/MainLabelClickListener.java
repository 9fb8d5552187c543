/*
 * Forwards a tap on a main-screen label to the adapter's listener, passing the label's row and
 * gender.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.OptionItem;

class MainLabelClickListener implements View.OnClickListener {
    final MainLabelAdapter adapter;
    final int position;
    final OptionItem labelItem;

    MainLabelClickListener(MainLabelAdapter adapter, int position, OptionItem labelItem) {
        this.adapter = adapter;
        this.position = position;
        this.labelItem = labelItem;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO tracking agent first.
        VdsAgent.onClick(this, v);
        // Tapping the label that is already selected does nothing. selectedIndex is only read
        // here, never changed.
        if (adapter.selectedIndex == position) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onLabelSelected(position, labelItem.gender);
        }
    }
}
