/*
 * Runs when voice playback finishes: it moves the layout to state 6, stops the periodic message 20
 * and resets the time text and ring to the full recording.
 */
package com.za.youth.ui.email_chat.widget;

import android.media.MediaPlayer;

import com.talreren.base.util.DateUtils;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceSendLayout layout;

    VoiceCompletionListener(VoiceSendLayout voiceSendLayout) {
        layout = voiceSendLayout;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        layout.state = 6;
        layout.setStatus(layout.state);
        if (layout.handler != null) {
            layout.handler.removeMessages(20);
        }
        layout.timeText.setText(DateUtils.formatMinuteSecond(layout.recordDuration));
        // Ring progress is recordDuration as a share of 60000, scaled to 0–100; for example, 30000
        // gives 50.
        layout.progressRing.setProgress(layout.recordDuration * 100f / 60000);
    }
}
