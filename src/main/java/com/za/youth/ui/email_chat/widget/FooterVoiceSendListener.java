/*
 * Relays voice recorder events to the footer and its action listener. A confirmed recording with a
 * positive duration is sent, a deleted recording has its file removed, and starting a recording
 * stops any voice playback.
 */
package com.za.youth.ui.email_chat.widget;

import com.za.youth.media.voice.player.VoicePlayer;

import java.io.File;

class FooterVoiceSendListener implements VoiceSendLayout.VoiceRecordListener {
    final EmailChatFooter footer;

    FooterVoiceSendListener(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onRecordDeleted(float duration, String audioPath, long recorderTime) {
        File file = new File(audioPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onRecordConfirmed(float duration, String audioPath, long recorderTime) {
        // Recordings with zero duration, or any recording when no action listener is set, are not
        // sent.
        if (duration > 0 && footer.actionListener != null) {
            footer.actionListener.onSendVoice(duration, audioPath, recorderTime);
        }
    }

    @Override
    public void onStart() {
        VoicePlayer.stop();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Passes the recorder panel's visibility straight through to setSendAndIconsVisible on the
        // footer.
        footer.setSendAndIconsVisible(visibility);
    }

    @Override
    public void onLayoutChanged() {
        if (footer.actionListener != null) {
            footer.actionListener.goBottom();
        }
    }
}
