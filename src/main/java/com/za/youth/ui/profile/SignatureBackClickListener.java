/*
 * Back-button handler for the signature editor. It reports the click to the GrowingIO SDK, then
 * leaves it to the activity's confirmExit to decide how to exit.
 */
package com.za.youth.ui.profile;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SignatureBackClickListener implements View.OnClickListener {

    final PersonalSignatureEditActivity activity;

    SignatureBackClickListener(PersonalSignatureEditActivity owner) {
        activity = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.confirmExit();
    }
}
