/*
 * Buttons of the confirmation dialog: both dismiss the delete dialog, and only the sure button
 * then passes the confirmation on to the delete dialog's listener, if one is still set.
 */
package com.za.youth.ui.moments.personal.dialog;

import com.za.youth.widget.AppCommonDialog;

public final class ConfirmDialogListener implements AppCommonDialog.OnDialogClickListener {
    final DeleteDialog dialog;

    ConfirmDialogListener(DeleteDialog deleteDialog) {
        this.dialog = deleteDialog;
    }

    @Override
    public void onCancelBtnClick() {
        this.dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onSureBtnClick() {
        this.dialog.dismissAllowingStateLoss();
        DeleteDialog.OnDeleteListener deleteListener = DeleteDialog.getListener(this.dialog);
        if (deleteListener != null) {
            deleteListener.onDeleteConfirmed();
        }
    }
}
