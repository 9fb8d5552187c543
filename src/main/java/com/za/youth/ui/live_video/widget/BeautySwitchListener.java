/*
 * Forwards the beauty switch's checked state to the panel's listener and saves it under the key
 * that BeautyParamsPanel reads at construction.
 */
package com.za.youth.ui.live_video.widget;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.util.SpUtils;

class BeautySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BeautyParamsPanel panel;

    BeautySwitchListener(BeautyParamsPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Forwarding and saving both happen only when a listener is set; a toggle with no listener
        // is neither reported nor stored.
        if (panel.listener != null) {
            panel.listener.onSwitchChanged(isChecked);
            SpUtils.put(panel.getContext(), "is_beauty_switch_on", isChecked);
        }
    }
}
