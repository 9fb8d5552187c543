package com.za.youth.ui.email_chat.widget;

import com.za.youth.media.voice.VoiceDownloader;

class ChatRowVoiceReceivedDownloadCallback implements VoiceDownloader.VoiceDownloadListener {
    final ChatRowVoiceReceived received;
    final boolean playAfterDownload;

    ChatRowVoiceReceivedDownloadCallback(ChatRowVoiceReceived received, boolean playAfterDownload) {
        this.received = received;
        this.playAfterDownload = playAfterDownload;
    }

    @Override
    public void onDownloadSuccess(String path) {
        // 2: 下载完成
        received.message.voiceLoadStatus = 2;
        // Path and status are set before notifyMessageChanged so the redraw sees them; playback
        // starts only after that.
        received.message.voiceLocalPath = path;
        received.adapter.updateMessage(received.message);
        if (playAfterDownload) {
            received.playVoice();
        }
    }

    @Override
    public void onDownloadFailed() {
        // 3: 下载失败
        received.message.voiceLoadStatus = 3;
        // voiceLocalPath is left as it was; status 3 makes the next row click download again.
        received.adapter.updateMessage(received.message);
    }
}
