/*
 * Download callback for one sticker zip queued by StickerManager.applySticker. On success it
 * builds the saved file's path from the request's directory and file name, stores it on the
 * sticker and hands the sticker to the manager to unpack. On error it shows a no-network toast and
 * ends the manager's current listener.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.progress.ApiRequest;

import java.io.File;

class StickerDownloadListener implements DownloadCallback {
    final StickerManager manager;
    final Sticker sticker;
    final ApiRequest task;

    StickerDownloadListener(StickerManager manager, Sticker sticker, ApiRequest task) {
        this.manager = manager;
        this.sticker = sticker;
        this.task = task;
    }


    @Override
    public void onError(String fileUrl) {
        ToastUtils.show(App.getInstance(), R.string.no_network_connected);
        if (manager.listener != null) {
            manager.listener.onFinish();
        }
    }

    @Override
    public void onSuccess(String fileUrl) {
        sticker.localPath = new File(task.fileSavePath, task.fileName).getPath();
        manager.download(sticker);
    }


    @Override
    public void onProgress(String url, long total, long current, boolean isSCUCCESS) {

    }
}
