/*
 * Forwards a dialog's dismissal to the optional dismiss listener held by the countdown dialog that
 * owns it, and does nothing when none is set.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InviterCountDownDialog owner;

    DialogDismissListener(InviterCountDownDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.dismissListener != null) {
            owner.dismissListener.dismiss();
        }
    }
}
