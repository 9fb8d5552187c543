/*
 * Callback for the viewer's exit-confirm dialog. Cancel closes the dialog and finishes the
 * activity. Confirm closes the dialog and sends a request through liveController for the current
 * room and its chat room.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.dialog.LiveExitConfirmDialog;
import com.za.youth.widget.CommonDialog;

class ViewerDialogListener implements CommonDialog.DialogCallback {
    final VoiceLiveViewerActivity activity;
    final LiveExitConfirmDialog dialog;

    ViewerDialogListener(VoiceLiveViewerActivity liveViewerActivity, LiveExitConfirmDialog liveExitConfirmDialog) {
        activity = liveViewerActivity;
        dialog = liveExitConfirmDialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // chatRoomID is read through liveRoomInfo.startInfo without a check, so both must be
        // non-null when confirm is pressed.
        activity.liveController.sendRequest(activity.roomId, activity.liveRoomInfo.startInfo.chatRoomID, true, true);
    }
}
