/*
 * Stops and rewinds the rob button's looping frame animation whenever the red packet dialog is
 * dismissed, whatever the path.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.DialogInterface;

class RobDialogDismissListener implements DialogInterface.OnDismissListener {
    final RobRedPacketDialog dialog;

    RobDialogDismissListener(RobRedPacketDialog outer) {
        this.dialog = outer;
    }

    public void onDismiss(DialogInterface dialog) {
        this.dialog.stopAnimation();
    }
}
