/*
 * Runs 30 s after launch; without command 1001 by then, it drops the GameManager singleton and
 * reports a game error.
 */
package com.za.youth.ui.profile.manger;

import com.za.youth.ui.test.TestPanelView;

class GameTimeoutTask implements Runnable {
    final GameManager manager;

    GameTimeoutTask(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.ready) {
            manager.clearInstance();
            manager.notifyGameError();
            TestPanelView.addMessage("游戏超时");
        }
    }
}
