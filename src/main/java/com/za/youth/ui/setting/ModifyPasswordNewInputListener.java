/*
 * Input callback for ModifyPasswordActivity that stores each value in currentPassword, refreshes
 * the confirm button, then shows a toast if the value is longer than 20 characters.
 */
package com.za.youth.ui.setting;

import com.za.youth.R;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.talreren.base.util.ToastUtils;

class ModifyPasswordNewInputListener implements InputItemLayout.OnInputValueListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordNewInputListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.currentPassword = value;
        activity.updateConfirmButton();
        // Exactly 20 characters passes silently; longer values are kept but warned about.
        if (value.length() > 20) {
            ToastUtils.show(activity, R.string.password_length_max_length_is_20);
        }
    }
}
