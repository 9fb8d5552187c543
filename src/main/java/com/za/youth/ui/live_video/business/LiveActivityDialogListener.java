/*
 * Connects the game tips popup to the live screen: tapping the tip opens the game dialog through
 * the activity's bottom layout.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.dialog.GameTipsPopup;

class LiveActivityDialogListener implements GameTipsPopup.GameTipsListener {

    final LiveActivity activity;

    LiveActivityDialogListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipClick() {
        activity.bottomLayout.showGameDialog();
    }

}
