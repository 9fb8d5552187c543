/*
 * Queen-heart click callback for a seat set up by ApplyMemberRunnable; it reaches the activity
 * through that runnable and opens the invite dialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class MirUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {
    final ApplyMemberRunnable owner;

    MirUserInfoCallback(ApplyMemberRunnable applyMemberRunnable) {
        owner = applyMemberRunnable;
    }

    @Override
    public void onQueenHeartClick() {
        owner.activity.showInviteDialog();
    }
}
