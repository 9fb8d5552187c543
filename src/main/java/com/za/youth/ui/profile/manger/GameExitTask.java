/*
 * Runs shortly after exitGame sends the exit command: stops the engine view, then drops the
 * GameManager singleton.
 */
package com.za.youth.ui.profile.manger;

class GameExitTask implements Runnable {
    final GameManager manager;

    GameExitTask(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.egretView.exitGame();
        manager.clearInstance();
    }
}
