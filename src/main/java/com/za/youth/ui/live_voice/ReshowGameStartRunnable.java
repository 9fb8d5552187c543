/*
 * Posted runnable that re-shows the game start view with the activity's saved gameStartMsg, but
 * only if gamePanelShowing is still true when it runs.
 */
package com.za.youth.ui.live_voice;

class ReshowGameStartRunnable implements Runnable {
    final BottomLayoutListener owner;

    ReshowGameStartRunnable(BottomLayoutListener bottomLayoutListener) {
        owner = bottomLayoutListener;
    }

    @Override
    public void run() {
        if (owner.activity.gamePanelShowing) {
            owner.activity.showGameStart(owner.activity.gameStartMsg);
        }
    }
}
