/*
 * Turns a queen-heart click on a VoiceMirUserInfoView into a showInviteDialog call on the held
 * VoiceLiveActivity.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class TopUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        activity.showInviteDialog();
    }

    TopUserInfoCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
