/*
 * Send-gift callback for the rank dialog opened from the header; it shows the gift board flagged
 * as self, targeting the room id as a string.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;

class HeaderRankDialogListener implements TrueHeartListDialog.OnSendGiftListener {
    final RankButtonClickListener owner;

    HeaderRankDialogListener(RankButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.activity.bottomLayout.showGiftBoard(true, String.valueOf(owner.activity.roomId));
    }
}
