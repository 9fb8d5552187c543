/*
 * Posted runnable that re-shows the game tips through the listener's activity, with no further
 * check when it runs.
 */
package com.za.youth.ui.live_voice;

class ReshowGameTipsRunnable implements Runnable {
    final BottomLayoutListener owner;

    ReshowGameTipsRunnable(BottomLayoutListener bottomLayoutListener) {
        owner = bottomLayoutListener;
    }

    @Override
    public void run() {
        owner.activity.showGameTips();
    }
}
