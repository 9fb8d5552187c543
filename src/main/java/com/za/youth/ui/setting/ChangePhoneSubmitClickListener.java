/*
 * Click handler that submits a phone change for ChangePhoneNumberActivity. It checks newPhone with
 * StringUtils2.isPhoneNumber and only then passes newPhone and verificationCode to
 * presenter.changePhoneNumber.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;

class ChangePhoneSubmitClickListener implements View.OnClickListener {

    final ChangePhoneNumberActivity activity;

    ChangePhoneSubmitClickListener(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An invalid number shows the phone_number_illegal toast and returns, so the presenter
        // never receives it; verificationCode is not checked in this method.
        if (!StringUtils2.isPhoneNumber(activity.newPhone)) {
            ToastUtils.show(activity.getContext(), R.string.phone_number_illegal);
            return;
        }
        activity.presenter.changePhoneNumber(activity.newPhone, activity.verificationCode);
    }
}
