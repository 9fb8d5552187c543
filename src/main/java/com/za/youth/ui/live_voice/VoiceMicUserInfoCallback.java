/*
 * Queen-heart click callback for a seat set up by VoiceMicEffectRunnable; it goes through that
 * runnable and its MaskActionListener to the activity and opens the invite dialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class VoiceMicUserInfoCallback implements VoiceMirUserInfoView.OnQueenHeartClickListener {

    final VoiceMicEffectRunnable owner;

    VoiceMicUserInfoCallback(VoiceMicEffectRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onQueenHeartClick() {
        owner.owner.activity.showInviteDialog();
    }
}
