/*
 * Closes HomeGameActivity when the full-screen game window reports an error. The overridden
 * finish() exits the game first and closes the screen after a delay.
 */
package com.za.youth.ui.home;

import com.za.youth.ui.profile.widget.FullScreenGameWindow;

class GameWindowErrorListener implements FullScreenGameWindow.ErrorListener {
    final HomeGameActivity activity;

    GameWindowErrorListener(HomeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.finish();
    }
}
