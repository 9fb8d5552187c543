/*
 * Avatar click listener for the playing-games dialog; every click makes the dialog send game mode
 * 2, while its sibling listener sends 3.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout2V2;

/**
 * fileName: com.za.youth.ui.live_video.dialog.TwoPlayerSelectListener.java
 */
class TwoPlayerSelectListener implements GameSelectAvatarLayout2V2.OnAvatarClickListener {
    final LivePlayingGamesDialog dialog;
    TwoPlayerSelectListener(LivePlayingGamesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAvatarClick() {
        dialog.sendGameMode(2);
    }
}
