package com.za.youth.ui.login.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Regroups the phone number as "3 4 4" digits after each change.
 */
class PhoneNumberTextWatcher implements TextWatcher {
    final InputItemLayoutForPhoneNum layout;

    PhoneNumberTextWatcher(InputItemLayoutForPhoneNum layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        layout.formatPhoneNumber(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
