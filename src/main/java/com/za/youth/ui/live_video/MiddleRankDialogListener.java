/*
 * Send-gift callback for the rank dialog created from the middle layout; it shows the gift board
 * flagged as self, targeting the room id as a string.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;

class MiddleRankDialogListener implements TrueHeartListDialog.OnSendGiftListener {
    final MiddleRankClickListener owner;

    MiddleRankDialogListener(MiddleRankClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.activity.bottomLayout.showGiftBoard(true, String.valueOf(owner.activity.roomId));
    }
}
