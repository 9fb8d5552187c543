/*
 * Title-bar back button for the school editor: it reports the click to the analytics agent, then
 * hands over to confirmExit.
 */
package com.za.youth.ui.profile;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SchoolBackClickListener implements View.OnClickListener {
    final SchoolEditActivity activity;

    SchoolBackClickListener(SchoolEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.confirmExit();
    }
}
