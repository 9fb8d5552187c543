package com.za.youth.ui.email_chat.widget;

import com.za.youth.media.voice.VoiceDownloader;
import com.za.youth.ui.email_chat.entity.MessageEntity;

class ChatRowVoiceReceivedDownloadCallback implements VoiceDownloader.VoiceDownloadListener {
    final ChatRowVoiceReceived received;
    final boolean playAfterDownload;
    final MessageEntity message;

    ChatRowVoiceReceivedDownloadCallback(ChatRowVoiceReceived received, boolean playAfterDownload) {
        this.received = received;
        this.playAfterDownload = playAfterDownload;
        this.message = received.message;
    }

    @Override
    public void onDownloadSuccess(String path) {
        // 2: 下载完成
        message.voiceLoadStatus = MessageEntity.VOICE_STATUS_SUCCESS;
        // Path and status are set before notifyMessageChanged so the redraw sees them; playback
        // starts only after that, and only while the row still shows the downloaded message.
        message.voiceLocalPath = path;
        received.adapter.updateMessage(message);
        if (playAfterDownload && received.message == message) {
            received.playVoice();
        }
    }

    @Override
    public void onDownloadFailed() {
        // 3: 下载失败
        message.voiceLoadStatus = MessageEntity.VOICE_STATUS_FAIL;
        // voiceLocalPath is left as it was; status 3 makes the next row click download again.
        received.adapter.updateMessage(message);
    }
}
