/*
 * Reports the title bar's left-button tap to VdsAgent, then hands it to the nickname editor's
 * confirmExit instead of finishing the screen itself.
 */
package com.za.youth.ui.profile;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NickNameBackClickListener implements View.OnClickListener {

    final NickNameEditActivity activity;

    NickNameBackClickListener(NickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.confirmExit();
    }
}
