package com.za.youth.ui.moments.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.za.youth.media.voice.player.VoicePlayer;

/**
 * Registered for ACTION_HEADSET_PLUG and ACTION_AUDIO_BECOMING_NOISY: when the headset comes out,
 * or the sound is about to go to the loudspeaker, the voice clip that is playing stops.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean unplugged = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                && intent.getIntExtra("state", 0) == 0;
        if ((unplugged || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))
                && VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
    }
}
