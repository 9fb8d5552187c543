package com.za.youth.media.voice;

import com.talreren.base.util.StoragePaths;
import com.talreren.network.download.DownloadManager;
import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.progress.ApiRequest;
import com.za.youth.util2.DownloadTaskFactory;

import java.io.File;

/**
 * Brings a voice clip into the app's audio folder; a local file, or one fetched before, is
 * handed back at once.
 */
public class VoiceDownloader {

    public interface VoiceDownloadListener {
        void onDownloadSuccess(String localPath);

        void onDownloadFailed();
    }

    public void download(String url, final VoiceDownloadListener listener) {
        if (url == null) {
            listener.onDownloadFailed();
            return;
        }
        if (new File(url).exists()) {
            listener.onDownloadSuccess(url);
            return;
        }
        ApiRequest request = DownloadTaskFactory.buildDownloadTask(url, StoragePaths.TYPE_AUDIO);
        File file = new File(request.fileSavePath, request.fileName);
        if (file.exists()) {
            listener.onDownloadSuccess(file.getPath());
            return;
        }
        DownloadManager.getInstance().start(request, new DownloadCallback() {
            @Override
            public void onProgress(String url, long current, long total, boolean done) {
            }

            @Override
            public void onSuccess(String path) {
                listener.onDownloadSuccess(path);
            }

            @Override
            public void onError(String msg) {
                listener.onDownloadFailed();
            }
        });
    }
}
