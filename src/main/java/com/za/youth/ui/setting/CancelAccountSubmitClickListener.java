/*
 * Click handler for CancelAccountPhoneActivity that asks changePresenter to send a verification
 * code to loginAccount, passing retryCount along.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelAccountSubmitClickListener implements View.OnClickListener {

    final CancelAccountPhoneActivity activity;

    CancelAccountSubmitClickListener(CancelAccountPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both arguments are read at click time, so a changed retryCount in the activity takes
        // effect on the next tap.
        activity.changePresenter.sendVerifyCode(activity.loginAccount, activity.retryCount);
    }
}
