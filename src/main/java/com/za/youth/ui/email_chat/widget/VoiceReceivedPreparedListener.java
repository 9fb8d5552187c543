/*
 * Runs when the player is ready for a received voice message: it reports the first listen, then
 * marks the message playing and read and gives it to the adapter as pending.
 */
package com.za.youth.ui.email_chat.widget;

import android.media.MediaPlayer;

import com.za.youth.ui.email_chat.entity.MessageEntity;

class VoiceReceivedPreparedListener implements MediaPlayer.OnPreparedListener {
    final ChatRowVoiceReceived outer;

    final MessageEntity message;

    VoiceReceivedPreparedListener(ChatRowVoiceReceived outer, MessageEntity m) {
        this.outer = outer;
        this.message = m;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Checked before hasRead is set below, so voiceRead fires only on the first play of a
        // message.
        if (!message.hasRead && outer.callback != null) {
            outer.callback.voiceRead(message.mailId);
        }

        message.voicePlaying = true;
        message.hasRead = true;
        if (outer.adapter != null) {
            outer.adapter.setPendingEntity(message);
        }
    }
}
