/*
 * Handles a VoiceMirUserInfoView queen-heart click by delegating to the held activity's
 * showInviteDialog to open the invite dialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class SeatUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        activity.showInviteDialog();
    }

    SeatUserInfoCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
