/*
 * When a VoiceMirUserInfoView reports a queen-heart click, asks the held VoiceLiveActivity to show
 * its invite dialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class SecondaryUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        activity.showInviteDialog();
    }

    SecondaryUserInfoCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
