/*
 * Receives DownloadManager events for one request and routes them. When a download succeeds and
 * its archive exists under the request's save path, UnzipRunnable unzips it on BackgroundExecutor
 * and then posts NotifySuccessRunnable. An error or a missing archive posts NotifyFailureRunnable
 * to App.mainHandler instead. The runnables read this object's fields, so the fields stay
 * package-private.
 */
package com.za.youth.resource.download;

import android.util.Log;

import com.za.youth.App;
import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.talreren.network.progress.ApiRequest;
import com.za.youth.util2.BackgroundExecutor;

import java.io.File;

/**
 * 资源下载回调
 */
class ResourceDownloadCallback implements com.talreren.network.download.callback.DownloadCallback {

    final BaseResourceLoader manager;

    final ApiRequest request;

    final ResourceLoadListener listener;

    final int resultType;

    ResourceDownloadCallback(BaseResourceLoader manager, ApiRequest request,
            ResourceLoadListener listener, int type) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
        this.resultType = type;
    }

    @Override
    public void onError(String msg) {
        Log.i("rade4", "资源下载失败：" + msg);
        // Without a listener, a failure is only logged.
        if (listener != null) {
            App.mainHandler.post(new NotifyFailureRunnable(ResourceDownloadCallback.this));
        }
    }

    @Override
    public void onProgress(String url, long current, long total, boolean done) {

    }

    @Override
    public void onSuccess(String path) {
        // The archive location is derived from the request's fileSavePath and fileName.
        String zipPath = request.fileSavePath + File.separator + request.fileName;
        Log.i("rade4", "zipPath:" + zipPath
                + "    fileName:" + request.fileName
                + "   " + new File(zipPath).exists());

        //校验文件是否存在
        if (new File(zipPath).exists()) {
            BackgroundExecutor.execute(new UnzipRunnable(ResourceDownloadCallback.this, zipPath));
        } else if (listener != null) {
            App.mainHandler.post(new NotifyFailureRunnable(ResourceDownloadCallback.this));
        }
    }
}
