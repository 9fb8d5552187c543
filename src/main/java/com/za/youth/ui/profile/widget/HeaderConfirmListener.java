/*
 * Confirming the header dialog unfollows the profile's user through the owner's presenter;
 * cancelling does nothing.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.widget.AppCommonDialog;

class HeaderConfirmListener implements AppCommonDialog.OnDialogClickListener {
    final ProfileHeaderView owner;

    HeaderConfirmListener(ProfileHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onSureBtnClick() {
        // userId is read from the owner when the button is pressed.
        owner.presenter.unfollow(owner.userId);
    }

    @Override
    public void onCancelBtnClick() {
        // 无需处理
    }
}
