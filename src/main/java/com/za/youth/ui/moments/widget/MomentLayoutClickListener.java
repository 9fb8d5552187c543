/*
 * Reports each click to VdsAgent and then, unless the layout's source is 3, clears clickComment
 * and opens the moment detail.
 */
package com.za.youth.ui.moments.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MomentLayoutClickListener implements View.OnClickListener {
    final MomentLayout layout;

    MomentLayoutClickListener(MomentLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (layout.getSource() != 3) {
            layout.clickComment = false;
            layout.openDetail();
        }
    }
}
