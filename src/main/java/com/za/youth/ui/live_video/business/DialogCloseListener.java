/*
 * Handles the close action of the gaming tips dialog by clearing gameDialogShowing and dismissing
 * gameDialog.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.dialog.GamingTipsDialog;

/**
 * 关闭游戏dialog
 */
 class DialogCloseListener implements GamingTipsDialog.OnCloseListener {
     final LiveActivity liveActivity;

    DialogCloseListener(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onClose() {
        // With the flag cleared, a DelayedEmojiRunnable still in the queue will not reopen the
        // dialog.
        liveActivity.gameDialogShowing = false;
        liveActivity.gameDialog.dismiss();
    }
}
