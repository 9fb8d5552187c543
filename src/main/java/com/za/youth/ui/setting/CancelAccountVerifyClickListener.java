/*
 * Click handler for CancelAccountPhoneActivity that submits the current verificationCode, as last
 * stored by CancelAccountPhoneInputListener, to the presenter's checkVerifyCode.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelAccountVerifyClickListener implements View.OnClickListener {

    final CancelAccountPhoneActivity activity;

    CancelAccountVerifyClickListener(CancelAccountPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.presenter.checkVerifyCode(activity.verificationCode);
    }
}
