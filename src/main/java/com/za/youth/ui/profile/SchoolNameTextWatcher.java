/*
 * Keeps SchoolEditActivity's school value, review flag, tip and character counter in step with
 * each edit. Only afterTextChanged does any work.
 */
package com.za.youth.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.za.youth.R;

class SchoolNameTextWatcher implements TextWatcher {

    final SchoolEditActivity activity;

    SchoolNameTextWatcher(SchoolEditActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
        // The pattern removes every whitespace run anywhere in the text, so "Peking  Uni" is
        // stored as "PekingUni" while the box still shows the spaces.
        activity.school = s.toString().replaceAll("\\s*", "");
        // 与原学校相同时才保留审核不通过状态
        if (activity.originalSchool.equals(activity.school) && activity.schoolNotPass) {
            activity.schoolNotPass = true;
        } else {
            activity.schoolNotPass = false;
        }
        activity.refreshIllegalTips();
        // The counter uses the raw text length, spaces included, against 20: "Peking Uni" shows 10
        // although the stored value has 9 characters.
        activity.leftNumView.setText(activity.getString(R.string.left_num_tips, s.length(), 20));
    }
}
