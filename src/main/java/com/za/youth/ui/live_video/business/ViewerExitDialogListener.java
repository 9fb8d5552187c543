/*
 * Handles both buttons of the viewer's exit confirmation dialog. Each one dismisses the dialog
 * first.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.dialog.LiveExitConfirmDialog;
import com.za.youth.widget.CommonDialog;

class ViewerExitDialogListener implements CommonDialog.DialogCallback {

    final LiveViewerActivity activity;

    final LiveExitConfirmDialog dialog;

    ViewerExitDialogListener(LiveViewerActivity activity, LiveExitConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // Confirm does not close the activity; it sends a request through liveController with the
        // room id and the chat room id from startInfo.
        activity.liveController.sendRequest(
                activity.roomId,
                activity.liveRoomInfo.startInfo.chatRoomID,
                true,
                true
        );
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.finish();
    }

}
