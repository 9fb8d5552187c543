/*
 * Deferred step posted by BottomLayoutListener once the keyboard hides; it asks the activity to
 * show the game tips popup again.
 */
package com.za.youth.ui.live_video.business;

 class DelayedRefreshRunnable implements Runnable {
     final BottomLayoutListener owner;

    DelayedRefreshRunnable(BottomLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.liveActivity.showGameTipsPopup();
    }
}
