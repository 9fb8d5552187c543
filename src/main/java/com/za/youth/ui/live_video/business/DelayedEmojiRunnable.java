/*
 * Deferred step posted by BottomLayoutListener after the keyboard hides. It reopens the game start
 * dialog with the activity's pendingGameStart, but only while gameDialogShowing is still set.
 */
package com.za.youth.ui.live_video.business;

 class DelayedEmojiRunnable implements Runnable {
     final BottomLayoutListener owner;

    DelayedEmojiRunnable(BottomLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.liveActivity.gameDialogShowing) {
            LiveActivity liveActivity = owner.liveActivity;
            liveActivity.showGameStartDialog(liveActivity.pendingGameStart);
        }
    }
}
