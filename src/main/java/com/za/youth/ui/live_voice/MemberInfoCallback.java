/*
 * Queen-heart click listener created by MicApplyRunnable; it reaches the activity through that
 * runnable and calls showInviteDialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class MemberInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        parent.activity.showInviteDialog();
    }

    MemberInfoCallback(MicApplyRunnable parent) {
        this.parent = parent;
    }

    final MicApplyRunnable parent;
}
