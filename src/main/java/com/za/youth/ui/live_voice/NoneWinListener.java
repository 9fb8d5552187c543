/*
 * Callback for a NoQueenHeartDialog. Cancelling opens a ConvertQueenHeartDialog tagged "NoneWin"
 * with the activity's coin balance, routes its result to OpenWalletCallback, then dismisses the
 * original dialog. Confirming does nothing.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.dialog.ConvertQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.NoQueenHeartDialog;
import com.za.youth.widget.CommonDialog;

class NoneWinListener implements CommonDialog.DialogCallback {

    @Override
    public void onCancel() {
        ConvertQueenHeartDialog dialog = new ConvertQueenHeartDialog(activity.getContext(), "NoneWin");
        dialog.setCoinBalance(activity.getCoinCount());
        dialog.show();
        dialog.setResultListener(new OpenWalletCallback(this));
        // this.dialog is the NoQueenHeartDialog field, not the new local convert dialog.
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm() {

    }

    NoneWinListener(VoiceLiveActivity activity, NoQueenHeartDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final VoiceLiveActivity activity;
    final NoQueenHeartDialog dialog;
}
