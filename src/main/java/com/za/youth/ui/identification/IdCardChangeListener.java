/*
 * Copies each ID-number edit into the activity and then re-evaluates whether the submit button
 * should be enabled.
 */
package com.za.youth.ui.identification;

import com.za.youth.ui.login.widget.InputItemLayout;

class IdCardChangeListener implements InputItemLayout.OnInputValueListener {

    final IdentityCertificationActivity activity;

    IdCardChangeListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.idCardNumber = value;
        activity.updateSubmitButton();
    }
}
