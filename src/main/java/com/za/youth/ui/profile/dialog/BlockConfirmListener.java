/*
 * Confirm handler for the block dialog: on confirm it asks the profile header's presenter to
 * update state for the viewed user id, and only when header and presenter both exist; cancel does
 * nothing.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.widget.AppCommonDialog;

class BlockConfirmListener
        implements AppCommonDialog.OnDialogClickListener {
    final ProfileMoreDialog owner;

    BlockConfirmListener(ProfileMoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSureBtnClick() {
        if ((owner.headerView != null) && (owner.headerView.presenter != null)) {
            owner.headerView.presenter.updateCastleState(owner.headerView.userId);
        }
    }

    @Override
    public void onCancelBtnClick() {
    }
}
