/*
 * Input callback for ChangePhoneNumberActivity that stores each edit in verificationCode and then
 * re-evaluates the confirm button; ChangePhoneSubmitClickListener later sends this value with
 * newPhone.
 */
package com.za.youth.ui.setting;

import com.za.youth.ui.login.widget.InputItemLayout;

class ChangePhoneConfirmInputListener implements InputItemLayout.OnInputValueListener {

    final ChangePhoneNumberActivity activity;

    ChangePhoneConfirmInputListener(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.verificationCode = value;
        activity.updateConfirmButton();
    }
}
