/*
 * Title-bar back icon handler: after the VdsAgent analytics hook it calls the activity's
 * confirmExit, which asks before typed feedback is thrown away.
 */
package com.za.youth.ui.feedback;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.confirmExit();
    }
}
