/*
 * Callback for a QueenHeartDialog. Cancelling opens a ConvertQueenHeartDialog tagged "DesWin" that
 * shows the activity's coin balance, routes its result to WalletRouteCallback, then dismisses the
 * original dialog. Confirming does nothing.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.dialog.ConvertQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.QueenHeartDialog;
import com.za.youth.widget.CommonDialog;

class DesWinListener implements CommonDialog.DialogCallback {

    @Override
    public void onCancel() {
        ConvertQueenHeartDialog dialog = new ConvertQueenHeartDialog(activity.getContext(), "DesWin");
        dialog.setCoinBalance(activity.getCoinCount());
        dialog.show();
        dialog.setResultListener(new WalletRouteCallback(this));
        // this.dialog is the QueenHeartDialog field; the local named dialog is the new convert
        // dialog.
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm() {

    }

    DesWinListener(VoiceLiveActivity activity, QueenHeartDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final VoiceLiveActivity activity;
    final QueenHeartDialog dialog;
}
