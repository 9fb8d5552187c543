/*
 * Handles voice recorder events for the publish footer. Deleting a recording removes its file, and
 * a confirmed recording goes to the footer's listener. Starting a recording stops playback, and
 * visibility changes go to the footer's setSendAndIconsVisible.
 */
package com.za.youth.ui.moments.publish.widget;

import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.ui.email_chat.widget.VoiceSendLayout;

import java.io.File;

class FooterVoiceSendListener implements VoiceSendLayout.VoiceRecordListener {

    final MomentPublishFooter footer;

    FooterVoiceSendListener(MomentPublishFooter owner) {
        footer = owner;
    }

    @Override
    public void onRecordDeleted(float seconds, String url, long duration) {
        // The url is treated as a local file path; if no file exists there, nothing happens.
        File needDeleteFile = new File(url);
        if (needDeleteFile.exists()) {
            needDeleteFile.delete();
        }
    }

    @Override
    public void onRecordConfirmed(float seconds, String url, long duration) {
        // Recordings of zero seconds or less are never sent.
        if (seconds > 0 && footer.footerListener != null) {
            footer.footerListener.onSendVoice(seconds, url, duration);
        }
    }

    @Override
    public void onStart() {
        // 停止语音播放
        VoicePlayer.stop();
    }

    @Override
    public void onLayoutChanged() {

    }

    @Override
    public void onVisibilityChanged(int visibility) {
        footer.setSendAndIconsVisible(visibility);
    }
}
