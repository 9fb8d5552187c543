/*
 * Confirm handler for removing the user from the castle hall: confirm sends
 * requestInviteOrRemove(1), the remove action, and cancel does nothing.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.widget.AppCommonDialog;

class RemoveFromCastleListener
        implements AppCommonDialog.OnDialogClickListener {
    final ProfileMoreDialog owner;

    RemoveFromCastleListener(ProfileMoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSureBtnClick() {
        owner.requestInviteOrRemove(1);
    }

    @Override
    public void onCancelBtnClick() {
    }
}
