/*
 * Clears the activity's reference to the game invite countdown dialog when that dialog dismisses,
 * so the dismissed instance is no longer held.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.dialog.InviterCountDownDialog;

class DialogDismissListener implements InviterCountDownDialog.DismissListener {
    final BaseLiveActivity activity;

    DialogDismissListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        activity.gameInviteDialog = null;
    }
}
