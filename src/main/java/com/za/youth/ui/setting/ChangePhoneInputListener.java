/*
 * Input callback for the new-phone field of ChangePhoneNumberActivity that stores the value in
 * newPhone, refreshes the confirm button and toggles the get-code control by length.
 */
package com.za.youth.ui.setting;

import com.za.youth.ui.login.widget.InputItemLayout;

class ChangePhoneInputListener implements InputItemLayout.OnInputValueListener {

    final ChangePhoneNumberActivity activity;

    ChangePhoneInputListener(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.newPhone = value;
        activity.updateConfirmButton();
        // Only a length of exactly 11 counts: 10 or 12 characters disable get-code. At 11, focus
        // moves to codeInput, and get-code is enabled only while codeSent is false.
        if (value.length() == 11) {
            activity.codeInput.requestInputFocus();
            if (!activity.codeSent) {
                activity.setGetCodeEnabled(true);
            }
        } else {
            activity.setGetCodeEnabled(false);
        }
    }
}
