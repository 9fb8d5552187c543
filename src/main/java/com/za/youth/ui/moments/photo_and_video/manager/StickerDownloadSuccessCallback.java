/*
 * Passes the bundle path produced by unpacking a sticker to whichever listener the manager holds
 * at that moment, and does nothing when none is set.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.rx.ResultCallback;

/**
 * 贴纸资源下载完成
 */
class StickerDownloadSuccessCallback extends ResultCallback<String> {
    final StickerManager manager;

    StickerDownloadSuccessCallback(StickerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String localPath) {
        if (manager.listener != null) {
            manager.listener.onSuccess(localPath);
        }
    }
}
