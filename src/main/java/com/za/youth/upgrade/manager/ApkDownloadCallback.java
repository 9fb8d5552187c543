/*
 * Turns one download's network callbacks into ApkDownloadEvent posts, filtered by the option
 * flags. Progress reuses the Bundle handed in by ApkDownloader, success reports the saved file's
 * path, and failures report either an error message or the request URL.
 */
package com.za.youth.upgrade.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.za.youth.R;
import com.za.youth.event.ApkDownloadEvent;
import com.za.youth.event.EventBusUtil;
import com.talreren.network.progress.ApiRequest;

import java.io.File;

class ApkDownloadCallback implements com.talreren.network.download.callback.DownloadCallback {
    final ApkDownloader.DownloadOptions options;
    final Context context;
    final Bundle extras;
    final ApiRequest request;
    final ApkDownloader outer;

    ApkDownloadCallback(ApkDownloader outer, ApkDownloader.DownloadOptions options,
                     Bundle extras, ApiRequest request, Context context) {
        this.outer = outer;
        this.options = options;
        this.extras = extras;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onProgress(String downloadUrl, long bytesRead, long contentLength,
                           boolean done) {
        if (!options.isSendProgress) {
            return;
        }

        // Percentage of bytes read, e.g. 512 of 2048 gives 25. The division is done in double, so
        // a contentLength of 0 yields NaN or infinity, which the cast turns into 0 or
        // Integer.MAX_VALUE.
        int progress = (int) ((double) bytesRead / contentLength * 100);
        // The same Bundle is changed and posted again on every progress call.
        extras.putInt("progress", progress);
        EventBusUtil.post(new ApkDownloadEvent(1, extras));
    }

    @Override
    public void onSuccess(String downloadUrl) {
        // Success is reported only if the file exists at the request's save path and name;
        // otherwise it is reported as failure type 3 with an error message but no URL.
        File saveFile = new File(request.fileSavePath, request.fileName);
        if (saveFile.exists()) {
            if (!options.isSendSuccess) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("file_path", saveFile.getPath());
            bundle.putBoolean("is_wifi", options.isWifi);
            if (!TextUtils.isEmpty(options.updateVersionTips)) {
                bundle.putString("update_version_tips", options.updateVersionTips);
            }
            EventBusUtil.post(new ApkDownloadEvent(2, bundle));
        } else {
            if (!options.isSendFail) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("error_message",
                    context.getString(R.string.error_download));
            EventBusUtil.post(new ApkDownloadEvent(3, bundle));
        }
    }

    @Override
    public void onError(String downloadUrl) {
        if (!options.isSendFail) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("download_apk_url", request.url);
        EventBusUtil.post(new ApkDownloadEvent(3, bundle));
    }
}
