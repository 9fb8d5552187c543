/*
 * Opens the activity's invite dialog through showInviteDialog whenever the VoiceLiveMaskLayout
 * reports a queen-heart click.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.mask.VoiceLiveMaskLayout;

class MaskLayoutCallback implements VoiceLiveMaskLayout.QueenHeartClickListener {

    @Override
    public void onClick() {
        activity.showInviteDialog();
    }

    MaskLayoutCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
