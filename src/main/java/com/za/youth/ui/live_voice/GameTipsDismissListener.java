/*
 * Game-button click handler that dismisses the game tips popup when it exists and is showing; in
 * every other case the click does nothing here.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;

class GameTipsDismissListener implements LiveBottomLayout.OnGameClickListener {
    final VoiceLiveActivity activity;

    GameTipsDismissListener(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void onGameClick() {
        if (activity.gameTipsPopup != null && activity.gameTipsPopup.isShowing()) {
            activity.gameTipsPopup.dismiss();
        }
    }
}
