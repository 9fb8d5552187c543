/*
 * Dialog listener for SettingActivity. A sure-button press forwards to
 * presenter.onDialogConfirmed, while cancel takes no action here.
 */
package com.za.youth.ui.setting;

import com.za.youth.widget.AppCommonDialog;

class SettingDialogCallback implements AppCommonDialog.OnDialogClickListener {

    final SettingActivity activity;

    SettingDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        activity.presenter.onDialogConfirmed();
    }

    @Override
    public void onCancelBtnClick() {

    }
}
