/*
 * Dismiss listener that LuckRedPacketResultDialog registers on itself; it holds a reference to
 * that dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.DialogInterface;

class LuckRedPacketDismissListener implements DialogInterface.OnDismissListener {

    final LuckRedPacketResultDialog dialog;

    LuckRedPacketDismissListener(LuckRedPacketResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
