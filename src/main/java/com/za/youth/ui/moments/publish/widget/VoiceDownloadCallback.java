/*
 * Completes a remote voice download for the layout. On failure a no-network toast is shown.
 */
package com.za.youth.ui.moments.publish.widget;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.media.voice.VoiceDownloader;
import com.talreren.base.util.ToastUtils;

class VoiceDownloadCallback implements VoiceDownloader.VoiceDownloadListener {

    final MomentVoiceLayout layout;

    VoiceDownloadCallback(MomentVoiceLayout owner) {
        layout = owner;
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        // With the local path stored, later plays find the file and skip downloading.
        layout.media.path = filePath;
        // 下载成功播放语音
        layout.play(filePath);
    }

    @Override
    public void onDownloadFailed() {
        ToastUtils.showToast(App.getAppContext(),
                layout.getContext().getString(R.string.no_network_connected));
    }

}
