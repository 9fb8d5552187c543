package com.za.youth.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.za.youth.R;

class NickNameTextWatcher implements TextWatcher {

    final NickNameEditActivity activity;

    NickNameTextWatcher(NickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nickName = s.toString().trim();
        // The rejection tip stays only while the text still equals the rejected original.
        activity.nickNameNotPass = activity.originalNickName.equals(activity.nickName) && activity.nickNameNotPass;
        activity.refreshIllegalTips();
        // Shows the typed length against the 8-character filter.
        activity.leftNumView.setText(activity.getString(R.string.left_num_tips, s.length(), 8));
    }
}
