/*
 * Click handler that reports the click to VdsAgent and finishes the activity directly, skipping
 * ActivityHelper.beforeFinish; setLeftImage installs it.
 */
package com.talreren.base.frame.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;

    FinishClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
