/*
 * After every edit, copies the trimmed text into the activity's signature and updates the not-pass
 * flag. It then refreshes the error tips and shows the character count out of 50.
 */
package com.za.youth.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.za.youth.R;

class SignatureTextWatcher implements TextWatcher {

    final PersonalSignatureEditActivity activity;

    SignatureTextWatcher(PersonalSignatureEditActivity owner) {
        activity = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.signature = s.toString().trim();
        // The not-pass flag stays set only while the text equals the original and the flag was
        // already set; any other text clears it.
        if (activity.originalSignature.equals(activity.signature) && activity.signatureNotPass) {
            activity.signatureNotPass = true;
        } else {
            activity.signatureNotPass = false;
        }
        activity.refreshIllegalTips();
        // The count uses the untrimmed text length, so spaces at either end are counted.
        activity.leftNumView.setText(activity.getString(R.string.left_num_tips, s.length(), 50));
    }
}
