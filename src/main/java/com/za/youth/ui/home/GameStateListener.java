/*
 * Maps game action codes from GameManager to activity calls: 1001 calls onGameAbandon, 1100 calls
 * onGameSuspend, and 1101 closes the activity. Other codes, and the data argument, are ignored.
 */
package com.za.youth.ui.home;

import com.za.youth.ui.profile.manger.GameManager;

class GameStateListener implements GameManager.GameMessageListener {
    final HomeGameActivity activity;

    GameStateListener(HomeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameMessage(String action, String data) {
        switch (action) {
            case "1001":
                activity.onGameAbandon();
                break;
            case "1100":
                activity.onGameSuspend();
                break;
            case "1101":
                activity.finish();
                break;
        }
    }
}
