/*
 * Skip handler for the certification screen when it is entered from live start. It opens the live
 * start activity and finishes the certification screen, leaving certification incomplete.
 */
package com.za.youth.ui.identification;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;

class LiveStartClickListener implements View.OnClickListener {
    final IdentityCertificationActivity activity;

    LiveStartClickListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ZARouter.getInstance().gotoActivityAndFinish(activity.getActivity(), "/live/liveStartActivity");
    }
}
