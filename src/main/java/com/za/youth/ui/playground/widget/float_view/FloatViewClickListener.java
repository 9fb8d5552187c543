/*
 * Forwards clicks on the floating view to its MatchingListener after reporting each click to the
 * analytics agent.
 */
package com.za.youth.ui.playground.widget.float_view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FloatViewClickListener implements View.OnClickListener {
    final MatchingFloatView floatView;

    FloatViewClickListener(MatchingFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, the click is reported but otherwise ignored.
        if (floatView.listener != null) {
            floatView.listener.onClick();
        }
    }
}
