/*
 * Handles a granted microphone request: records the grant on the dialog and refreshes its buttons,
 * which can close the dialog if the camera is also granted.
 */
package com.za.youth.ui.live_video.dialog;

import com.talreren.permission.Action;

import java.util.List;

class MicGrantedAction implements Action {
    final LivePermissionDialog dialog;

    MicGrantedAction(LivePermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction(List<String> list) {
        dialog.micGranted = true;
        dialog.refreshButtons();
    }
}
