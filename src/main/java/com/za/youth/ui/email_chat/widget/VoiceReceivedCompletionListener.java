/*
 * Handles the end of playback for a received voice message: it clears the message's playing flag
 * and, when the owning row has an adapter, asks that adapter to stop voice playback.
 */
package com.za.youth.ui.email_chat.widget;

import android.media.MediaPlayer;

import com.za.youth.ui.email_chat.entity.MessageEntity;

class VoiceReceivedCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatRowVoiceReceived outer;

    final MessageEntity message;

    VoiceReceivedCompletionListener(ChatRowVoiceReceived outer, MessageEntity messageEntity) {
        this.outer = outer;
        this.message = messageEntity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        message.voicePlaying = false;
        if (outer.adapter != null) {
            outer.adapter.stopVoicePlayback();
        }
    }
}
