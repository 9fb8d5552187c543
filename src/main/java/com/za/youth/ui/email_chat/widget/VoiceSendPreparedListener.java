/*
 * Once the player is ready for a sent voice message, marks it playing and, if the row has an
 * adapter, registers it as the pending entity; unlike received messages, no read report is made.
 */
package com.za.youth.ui.email_chat.widget;

import android.media.MediaPlayer;

import com.za.youth.ui.email_chat.entity.MessageEntity;

class VoiceSendPreparedListener implements MediaPlayer.OnPreparedListener {
    final ChatRowVoiceSend outer;

    final MessageEntity message;

    VoiceSendPreparedListener(ChatRowVoiceSend outer, MessageEntity messageEntity) {
        this.outer = outer;
        this.message = messageEntity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        message.voicePlaying = true;
        if (outer.adapter != null) {
            outer.adapter.setPendingEntity(message);
        }
    }
}
