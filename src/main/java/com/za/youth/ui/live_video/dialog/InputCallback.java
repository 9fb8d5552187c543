/*
 * Feeds a downloaded lyric file into KtvLrcWindow's lyric view. A failed download, or a path that
 * loadLrc rejects, shows the window's download hint instead.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.ktv.MusicDownloadManager;

class InputCallback implements MusicDownloadManager.FileDownloadListener {

    final KtvLrcWindow owner;

    InputCallback(KtvLrcWindow window) {
        super();
        owner = window;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String path) {
        if (!owner.lrcView.loadLrc(path)) {
            owner.showDownloadHint();
        }
    }

    @Override
    public void onFailed() {
        owner.showDownloadHint();
    }
}
