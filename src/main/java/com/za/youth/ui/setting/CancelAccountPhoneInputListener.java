/*
 * Input callback for CancelAccountPhoneActivity that copies every change of the watched field into
 * the activity's verificationCode and then refreshes its confirm button.
 */
package com.za.youth.ui.setting;

import com.za.youth.ui.login.widget.InputItemLayout;

class CancelAccountPhoneInputListener implements InputItemLayout.OnInputValueListener {

    final CancelAccountPhoneActivity activity;

    CancelAccountPhoneInputListener(CancelAccountPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.verificationCode = value;
        activity.updateConfirmButton();
    }
}
