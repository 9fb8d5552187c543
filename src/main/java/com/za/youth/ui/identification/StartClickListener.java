/*
 * Handles the start button. It starts the permission request, which leads on to validation and the
 * liveness step, and then uploads a click event tagged with the activity's source. The event is
 * sent right away, whatever the permission outcome turns out to be.
 */
package com.za.youth.ui.identification;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;

class StartClickListener implements View.OnClickListener {
    final IdentityCertificationActivity activity;

    StartClickListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.requestPermissions();
        PageEvent.createClickEvent()
                .setPageName("IdentityPage")
                .setElementName("StartBtnClick")
                .setSource(activity.source)
                .upload();
    }
}
