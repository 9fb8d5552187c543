/*
 * Forwards keyboard visibility changes from the bottom layout to the music controller as a focus
 * change, passing the activity and the flag; this is skipped when no controller exists.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.ktv.KtvController;
import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;

class LiveBottomListener implements LiveBottomLayout.BalanceCheckListener {
    final BaseLiveActivity activity;

    LiveBottomListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean success) {
        KtvController musicController = activity.musicController;
        if (musicController != null) {
            musicController.onActivityFocusChanged(activity, success);
        }
    }
}
