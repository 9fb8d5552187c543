/*
 * Resolves a voice clip url to a local path for the listener. A null url fails at once, and a path
 * to an existing file is returned unchanged. Anything else goes to FileDownloader under the audio
 * storage type, and the path it reports decides between success and failure.
 */
package com.za.youth.media.voice;

import android.text.TextUtils;

import com.talreren.base.util.StoragePaths;
import com.za.youth.framework.download.DownloadCallback;
import com.za.youth.framework.download.FileDownloader;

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
        // A url that names an existing file is taken as a local path, so the listener is called
        // synchronously, before download returns.
        if (new File(url).exists()) {
            listener.onDownloadSuccess(url);
            return;
        }
        FileDownloader.download(url, StoragePaths.TYPE_AUDIO, new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(String path) {
                // A null or empty path from the downloader counts as failure.
                if (TextUtils.isEmpty(path)) {
                    listener.onDownloadFailed();
                } else {
                    listener.onDownloadSuccess(path);
                }
            }
        });
    }
}
