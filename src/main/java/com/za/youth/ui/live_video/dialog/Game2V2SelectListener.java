/*
 * Avatar click in the 2V2 selection layout reports game mode 1 to the dialog through sendGameMode.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout2V2;

class Game2V2SelectListener implements GameSelectAvatarLayout2V2.OnAvatarClickListener {
    final LivePlayingGamesDialog dialog;

    Game2V2SelectListener(LivePlayingGamesDialog outer) {
        this.dialog = outer;
    }

    public void onAvatarClick() {
        this.dialog.sendGameMode(1);
    }
}
