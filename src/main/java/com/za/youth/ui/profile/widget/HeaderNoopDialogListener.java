/*
 * Dialog listener for the profile header whose confirm and cancel buttons both do nothing, for
 * dialogs that need no follow-up action.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.widget.AppCommonDialog;

class HeaderNoopDialogListener implements AppCommonDialog.OnDialogClickListener {
    final ProfileHeaderView owner;

    HeaderNoopDialogListener(ProfileHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelBtnClick() {
        // 无需处理
    }

    @Override
    public void onSureBtnClick() {
        // 无需处理
    }
}
