/*
 * Handles the bedroom confirmation dialog: confirming starts a payment through the owner's
 * presenter for the stored position, while cancelling does nothing.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.widget.AppCommonDialog;

class BedroomConfirmListener implements AppCommonDialog.OnDialogClickListener {
    final ProfileBedroomLayout owner;
    final int position;

    BedroomConfirmListener(ProfileBedroomLayout owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSureBtnClick() {
        // bedroomUserId and coinCount are read from the owner at click time, so the values current
        // when the user confirms are the ones sent.
        owner.cpPresenter.payForCp(owner.bedroomUserId, 0L, owner.coinCount, position, 1);
    }

    @Override
    public void onCancelBtnClick() {
        // 无需处理
    }
}
