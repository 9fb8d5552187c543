/*
 * Receives the result of a voice download started from a sent row and records it on the row's
 * message.
 */
package com.za.youth.ui.email_chat.widget;

import com.za.youth.media.voice.VoiceDownloader;
import com.za.youth.ui.email_chat.entity.MessageEntity;

class VoiceSendDownloadCallback implements VoiceDownloader.VoiceDownloadListener {
    final ChatRowVoiceSend outer;

    VoiceSendDownloadCallback(ChatRowVoiceSend outer) {
        this.outer = outer;
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        // The path is stored before onVoiceClick, so the tap that started the download goes on to
        // use the new file.
        outer.message.voiceLoadStatus = MessageEntity.VOICE_STATUS_SUCCESS;
        outer.message.voiceLocalPath = localPath;
        outer.onVoiceClick();
    }

    @Override
    public void onDownloadFailed() {
        // Only the status changes on failure, so a later tap with no local file starts the
        // download again.
        outer.message.voiceLoadStatus = MessageEntity.VOICE_STATUS_FAIL;
    }
}
