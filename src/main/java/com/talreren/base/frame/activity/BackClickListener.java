/*
 * Click handler for the title bar's back arrow: it reports the click to VdsAgent, runs
 * ActivityHelper.beforeFinish on the owning activity, then finishes it.
 */
package com.talreren.base.frame.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.util.ActivityHelper;

class BackClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;

    BackClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This runs before finish(), a step FinishClickListener leaves out.
        ActivityHelper.beforeFinish(activity);
        activity.finish();
    }
}
