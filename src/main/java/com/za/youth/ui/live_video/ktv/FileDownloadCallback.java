/*
 * Adapts one ApiRequest's download result to a FileDownloadListener. On success it rebuilds the
 * saved file's path from the request's save directory and file name, and on error it reports a
 * failure. Progress updates are ignored.
 */
package com.za.youth.ui.live_video.ktv;

import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.progress.ApiRequest;

import java.io.File;

class FileDownloadCallback implements DownloadCallback {
    
    final ApiRequest task;
    final MusicDownloadManager.FileDownloadListener listener;
    final MusicDownloadManager owner;
    
    FileDownloadCallback(MusicDownloadManager owner, ApiRequest task, MusicDownloadManager.FileDownloadListener listener) {
        this.owner = owner;
        this.task = task;
        this.listener = listener;
    }
    
    @Override
    public void onSuccess(String message) {
        // The message argument is not used, so the request's fileSavePath and fileName must still
        // match what was set before enqueueing.
        File file = new File(task.fileSavePath, task.fileName);
        String path = file.getPath();
        if (listener != null) {
            listener.onSuccess(path);
        }
    }
    
    @Override
    public void onError(String error) {
        if (listener != null) {
            listener.onFailed();
        }
    }
    
    @Override
    public void onProgress(String key, long total, long progress, boolean done) {
    }
}
