/*
 * Reports the result of one music download to KtvSongManager. Each handler forwards the result
 * only while the owner's downloadTask is non-null, and it sets that field to null before
 * forwarding. cancelDownload also sets it to null, so a result that arrives after a cancel, with
 * no later download, is dropped.
 */
package com.za.youth.ui.live_video.ktv;

import com.talreren.network.download.callback.DownloadCallback;

class MusicDownloadCallback implements DownloadCallback {
    
    final long songId;
    final boolean autoPlay;
    final MusicDownloadManager owner;
    
    MusicDownloadCallback(MusicDownloadManager owner, long songId, boolean autoPlay) {
        this.owner = owner;
        this.songId = songId;
        this.autoPlay = autoPlay;
    }
    
    @Override
    public void onSuccess(String filePath) {
        if (owner.downloadTask != null) {
            owner.downloadTask = null;
            com.talreren.log.Logger.error("-----------下载音乐songId=" + songId + "---onSuccess-");
            KtvSongManager.getInstance().onDownloadFinished(songId);
        }
    }
    
    @Override
    public void onError(String error) {
        if (owner.downloadTask != null) {
            owner.downloadTask = null;
            com.talreren.log.Logger.error("-----------下载音乐songId=" + songId + "---onFailsed");
            // autoPlay holds downloadMusic's needDownloadNext, which onDownloadResult reads to
            // tell a prefetch from a user-started download.
            KtvSongManager.getInstance().onDownloadResult(autoPlay, songId);
        }
    }
    
    @Override
    public void onProgress(String key, long total, long progress, boolean done) {
    }
}
