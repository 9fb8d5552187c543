/*
 * Forwards lyric-window callbacks to the KtvController. A progress value becomes the mixing volume
 * on the controller's player, and an end signal stops the music without releasing the player.
 */
package com.za.youth.ui.live_video.ktv;

import com.za.youth.ui.live_video.dialog.KtvLrcWindow;

class DialogListener implements KtvLrcWindow.KtvWindowCallback {
    
    final KtvController controller;
    
    DialogListener(KtvController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onMusicProgress(int progress) {
        if (controller.liveAudioPlayer != null) {
            controller.liveAudioPlayer.setAudioMixingVolume(progress);
        }
    }
    
    @Override
    public void onMusicEnd() {
        controller.stopMusic(false);
    }
}
