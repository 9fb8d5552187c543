/*
 * Click handler for ChangePhoneNumberActivity that rejects an empty newPhone with a toast, and
 * otherwise asks the presenter to send a verification code to it.
 */
package com.za.youth.ui.setting;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.talreren.base.util.ToastUtils;

class SendCodeClickListener implements View.OnClickListener {

    final ChangePhoneNumberActivity activity;

    SendCodeClickListener(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (TextUtils.isEmpty(activity.newPhone)) {
            ToastUtils.show(activity.getContext(), R.string.phone_number_can_not_be_empty);
            return;
        }
        // Only emptiness is checked here, not format; the second argument is always 2 from this
        // screen.
        activity.presenter.sendVerifyCode(activity.newPhone, 2);
    }
}
