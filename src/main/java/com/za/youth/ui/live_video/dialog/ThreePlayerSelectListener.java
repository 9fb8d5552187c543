/*
 * Avatar click listener for the playing-games dialog; every click makes the dialog send game mode
 * 3, while its sibling listener sends 2.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout2V2;

/**
 * fileName: com.za.youth.ui.live_video.dialog.ThreePlayerSelectListener.java
 */
class ThreePlayerSelectListener implements GameSelectAvatarLayout2V2.OnAvatarClickListener {
    final LivePlayingGamesDialog dialog;
    ThreePlayerSelectListener(LivePlayingGamesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAvatarClick() {
        dialog.sendGameMode(3);
    }
}
