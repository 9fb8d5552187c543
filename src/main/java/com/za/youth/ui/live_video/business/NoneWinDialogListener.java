/*
 * Dialog callback for the no-queen-heart dialog. Cancel opens a conversion dialog tagged "NoneWin"
 * with the user's current coin balance, then closes the original dialog; confirm does nothing
 * here.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.dialog.ConvertQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.NoQueenHeartDialog;
import com.za.youth.widget.CommonDialog;

/**
 * 没有夺冠
 */
 class NoneWinDialogListener implements CommonDialog.DialogCallback {
     final LiveActivity liveActivity;
     final NoQueenHeartDialog dialog;

    NoneWinDialogListener(LiveActivity liveActivity, NoQueenHeartDialog dialog) {
        this.liveActivity = liveActivity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // Each cancel replaces liveActivity.coinDialog with a new instance.
        liveActivity.coinDialog = new ConvertQueenHeartDialog(liveActivity.getContext(), "NoneWin");
        liveActivity.coinDialog.setCoinBalance(liveActivity.getCoinCount());
        liveActivity.coinDialog.show();
        // The listener is set after show(); its play() leads to the wallet page.
        liveActivity.coinDialog.setResultListener(new GiftPanelDismissListener(this));
        dialog.dismiss();
    }
}
