/*
 * Forwards a queen-heart click from a VoiceMirUserInfoView to the held VoiceLiveActivity, which
 * then opens its invite dialog through showInviteDialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class ActivityUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        activity.showInviteDialog();
    }

    ActivityUserInfoCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
