/*
 * Handles the logout confirmation dialog. Confirm logs out through the presenter, schedules
 * ClearIdentifyInfoRunnable 500 ms later and toggles the playground at once; cancel does nothing.
 */
package com.za.youth.ui.setting;

import com.za.youth.widget.AppCommonDialog;

class LogoutDialogCallback implements AppCommonDialog.OnDialogClickListener {

    final SettingActivity activity;

    LogoutDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        activity.presenter.logout();
        activity.handler.postDelayed(new ClearIdentifyInfoRunnable(this), 500);
        activity.togglePlayground();
    }

    @Override
    public void onCancelBtnClick() {

    }
}
