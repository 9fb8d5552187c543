/*
 * Receives the ban dialog's button clicks from LoginActivity.showBanDialog; both handlers are
 * empty, so neither click triggers anything here.
 */
package com.za.youth.ui.login;

import com.za.youth.widget.AppCommonDialog;

class TipDialogListener implements AppCommonDialog.OnDialogClickListener {
    final LoginActivity activity;

    TipDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelBtnClick() {

    }

    @Override
    public void onSureBtnClick() {

    }
}
