/*
 * Confirm handler for a two-button dialog: on confirm it asks the owning RoomManagerDialog to
 * remove the manager with the stored user id, sent as a decimal string. Cancel does nothing.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.widget.AppCommonDialog;

class InviteConfirmListener implements AppCommonDialog.OnDialogClickListener {
    final long userId;
    final RoomManagerDialog owner;

    InviteConfirmListener(RoomManagerDialog dialog, long userId) {
        this.owner = dialog;
        this.userId = userId;
    }

    @Override
    public void onSureBtnClick() {
        this.owner.removeManager(String.valueOf(this.userId));
    }

    @Override
    public void onCancelBtnClick() {
    }
}
