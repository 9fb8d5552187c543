/*
 * Ends playback for the voice layout when the player completes. It resets the UI without stopping
 * the player and reports playing false, with no permission request.
 */
package com.za.youth.ui.moments.publish.widget;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MomentVoiceLayout layout;

    PlayerCompletionListener(MomentVoiceLayout owner) {
        layout = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        layout.reset(false);
        layout.playing = false;
        // 播放结束
        if (layout.playbackListener != null) {
            layout.playbackListener.onStateChanged(false, false);
        }
    }
}
