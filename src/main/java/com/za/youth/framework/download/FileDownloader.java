package com.za.youth.framework.download;

import android.content.Context;

import com.talreren.base.util.StoragePaths;
import com.talreren.network.download.DownloadManager;
import com.talreren.network.progress.ApiRequest;
import com.za.youth.util2.DownloadTaskFactory;

import java.io.File;

/**
 * Fetches a file once into the app's folder for its type (named by the URL's MD5) and hands back
 * its local path; a file fetched before is handed back at once.
 */
public class FileDownloader {

    public static void download(Context context, String url, DownloadCallback callback) {
        download(url, StoragePaths.TYPE_IMAGE, callback);
    }

    /**
     * @param type the StoragePaths type whose folder keeps the file
     */
    public static void download(String url, int type, final DownloadCallback callback) {
        ApiRequest request = DownloadTaskFactory.buildDownloadTask(url, type);
        File file = new File(request.fileSavePath, request.fileName);
        if (file.exists()) {
            callback.onResult(file.getPath());
            return;
        }
        DownloadManager.getInstance().start(request, new com.talreren.network.download.callback.DownloadCallback() {
            @Override
            public void onProgress(String url, long current, long total, boolean done) {
                callback.onProgress(total > 0 ? (int) (current * 100 / total) : 0);
            }

            @Override
            public void onSuccess(String path) {
                callback.onResult(path);
            }

            @Override
            public void onError(String msg) {
                callback.onResult("");
            }
        });
    }
}
