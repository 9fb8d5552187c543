/*
 * Dialog callback for a QueenHeartDialog shown over a MaskViceAnchorView. Confirming does nothing.
 * Cancelling opens a ConvertQueenHeartDialog that shows the current coin balance, then dismisses
 * the first dialog.
 */
package com.za.youth.ui.live_video.madk;

import com.za.youth.ui.live_video.dialog.ConvertQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.QueenHeartDialog;
import com.za.youth.widget.CommonDialog.DialogCallback;

class MaskDesWinListener implements DialogCallback {
    final MaskViceAnchorView view;
    final QueenHeartDialog dialog;

    MaskDesWinListener(MaskViceAnchorView maskViceAnchorView, QueenHeartDialog queenHeartDialog) {
        this.view = maskViceAnchorView;
        this.dialog = queenHeartDialog;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // The new dialog overwrites the view's queenHeartDialog field, so that field then points
        // at the convert dialog rather than the one being dismissed.
        view.queenHeartDialog = new ConvertQueenHeartDialog(view.getContext(), "DesWin");
        view.queenHeartDialog.setCoinBalance(view.liveActivity2.getCoinCount());
        view.queenHeartDialog.show();
        // MaskDesWinCloseCallback gets this listener so it can reach the view when it opens the
        // wallet page.
        view.queenHeartDialog.setResultListener(new MaskDesWinCloseCallback(this));
        dialog.dismiss();
    }
}
