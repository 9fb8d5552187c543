/*
 * Unlock listener that closes the playing-games dialog it was built with as soon as an unlock is
 * reported.
 */
package com.za.youth.ui.live_video.dialog;

/**
 * fileName: com.za.youth.ui.live_video.dialog.DismissCallback.java
 */
class DismissCallback implements UnlockGameDialog.UnlockListener {
    final LivePlayingGamesDialog dialog;
    DismissCallback(LivePlayingGamesDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onUnlocked() {
        dialog.dismiss();
    }
}
