/*
 * Adapts GameTipsPopup's listener to a VoiceLiveActivity, whose bottomLayout must already be set
 * when a tip is tapped.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.dialog.GameTipsPopup;

class GameTipsClickListener implements GameTipsPopup.GameTipsListener {
    final VoiceLiveActivity activity;

    GameTipsClickListener(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void onTipClick() {
        // Tapping the tip opens the bottom game panel.
        activity.bottomLayout.showGameDialog();
    }
}
