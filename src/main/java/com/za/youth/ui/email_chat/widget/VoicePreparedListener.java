/*
 * Runs when the player is ready: it moves the layout to state 5, which EmailChatFooter.isVoiceIdle
 * counts as busy, restarts the elapsed playback clock from now and starts message 20, which
 * VoiceCompletionListener later removes.
 */
package com.za.youth.ui.email_chat.widget;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final VoiceSendLayout layout;

    VoicePreparedListener(VoiceSendLayout voiceSendLayout) {
        layout = voiceSendLayout;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        layout.state = 5;
        layout.setStatus(layout.state);
        layout.playbackElapsed = 0;
        layout.playbackStartTime = System.currentTimeMillis();
        if (layout.handler != null) {
            layout.handler.sendEmptyMessage(20);
        }
    }
}
