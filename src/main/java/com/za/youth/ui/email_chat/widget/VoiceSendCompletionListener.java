/*
 * When playback of a sent voice message ends, clears the message's voicePlaying flag and, if the
 * row has an adapter, tells it to stop voice playback; no read state is touched here.
 */
package com.za.youth.ui.email_chat.widget;

import android.media.MediaPlayer;

import com.za.youth.ui.email_chat.entity.MessageEntity;

class VoiceSendCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatRowVoiceSend outer;

    final MessageEntity message;

    VoiceSendCompletionListener(ChatRowVoiceSend outer, MessageEntity messageEntity) {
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
