/*
 * Reacts to a queen-heart click from a VoiceMirUserInfoView by calling showInviteDialog on the
 * held VoiceLiveActivity.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class QueueUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        activity.showInviteDialog();
    }

    QueueUserInfoCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
