package com.za.youth.ui.moments.publish.widget;

import android.media.MediaPlayer;

import com.za.youth.media.voice.player.VoicePlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final MomentVoiceLayout layout;

    PlayerPreparedListener(MomentVoiceLayout owner) {
        layout = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 播放开始
        layout.animationView.playAnimation();
        // createTimer has already set timer before VoicePlayer.play, so it is not null here.
        layout.timer.start();
        layout.playing = true;
        // Start time is stored so another view of the same clip can resume its countdown.
        VoicePlayer.setStartTime(System.currentTimeMillis());
    }
}
