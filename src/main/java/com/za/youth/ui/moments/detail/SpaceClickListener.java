/*
 * A tap on the layoutSpace shown while the keyboard is up hides that space (8 is View.GONE) and
 * the soft keyboard. This lets the user dismiss input by tapping outside it.
 */
package com.za.youth.ui.moments.detail;

import android.view.View;
import android.widget.Space;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.util.ActivityHelper;

class SpaceClickListener implements View.OnClickListener {
    final MomentDetailActivity activity;

    SpaceClickListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, view);
        Space space = this.activity.layoutSpace;
        space.setVisibility(8);
        VdsAgent.onSetViewVisibility(space, 8);
        ActivityHelper.hideSoftInput(this.activity.getActivity());
    }
}
