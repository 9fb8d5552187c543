/*
 * Queen-heart click listener owned by a VoiceMicAddRunnable; it goes through parent.owner.activity
 * to reach the activity and open its invite dialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class NestedUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    @Override
    public void onQueenHeartClick() {
        parent.owner.activity.showInviteDialog();
    }

    NestedUserInfoCallback(VoiceMicAddRunnable parent) {
        this.parent = parent;
    }

    final VoiceMicAddRunnable parent;
}
