package com.za.youth.ui.live_game;

import com.za.youth.ui.live_video.dialog.PreGameLayout;

class GameWindowPreGameListener implements PreGameLayout.AnimatorEndListener {

    final GameWindow window;

    GameWindowPreGameListener(GameWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimatorEnd(long userId) {
        // A userId of 0 or a missing view helper is ignored, so enterGame only gets real user
        // ids.
        if (window.gameViewHelper != null && userId != 0) {
            window.gameViewHelper.enterGame(userId);
        }
    }
}
