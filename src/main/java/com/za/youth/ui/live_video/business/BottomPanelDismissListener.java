/*
 * When the bottom layout reports a game click, this closes the game tips popup if it exists and is
 * showing. Nothing else is done for the click here.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;

/**
 * 打开游戏小贴士
*/
 class BottomPanelDismissListener implements LiveBottomLayout.OnGameClickListener {
     final LiveActivity liveActivity;

    BottomPanelDismissListener(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onGameClick() {
        if (liveActivity.gamePopup != null && liveActivity.gamePopup.isShowing()) {
            liveActivity.gamePopup.dismiss();
        }
    }

}
