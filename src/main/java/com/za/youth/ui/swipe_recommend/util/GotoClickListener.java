/*
 * Forwards goto button taps to the timer's current listener, if any, after reporting the click to
 * VdsAgent. The listener is read at click time, so a listener set after bind, or cleared by
 * release, is honored.
 */
package com.za.youth.ui.swipe_recommend.util;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GotoClickListener implements View.OnClickListener {
    final CountdownTimer countdownTimer;

    GotoClickListener(CountdownTimer countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (countdownTimer.listener != null) {
            countdownTimer.listener.onGotoClick();
        }
    }
}
