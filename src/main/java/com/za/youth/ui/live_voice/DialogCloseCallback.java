/*
 * Clears the activity's gamePanelShowing flag and dismisses its gameDialog when the gaming tips
 * dialog reports a close; gameDialog must be non-null at that point.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.dialog.GamingTipsDialog;

class DialogCloseCallback implements GamingTipsDialog.OnCloseListener {

    @Override
    public void onClose() {
        activity.gamePanelShowing = false;
        activity.gameDialog.dismiss();
    }

    DialogCloseCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
