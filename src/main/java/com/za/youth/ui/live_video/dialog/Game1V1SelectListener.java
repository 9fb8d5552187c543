/*
 * Avatar click in the 1V1 selection layout reports game mode 1 to the dialog through sendGameMode.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout1V1;

class Game1V1SelectListener implements GameSelectAvatarLayout1V1.OnAvatarClickListener {
    final LivePlayingGamesDialog dialog;

    Game1V1SelectListener(LivePlayingGamesDialog outer) {
        this.dialog = outer;
    }

    public void onAvatarClick() {
        this.dialog.sendGameMode(1);
    }
}
