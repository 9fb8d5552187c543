/*
 * Starts APK downloads through NetworkManager, with options that choose which ApkDownloadEvent
 * types reach the event bus.
 */
package com.za.youth.upgrade.manager;

import android.content.Context;
import android.os.Bundle;

import com.za.youth.event.ApkDownloadEvent;
import com.za.youth.event.EventBusUtil;
import com.talreren.network.NetworkManager;
import com.talreren.network.progress.ApiRequest;

import java.io.Serializable;

/**
 * 下载管理器
 */

public class ApkDownloader {

    public void download(Context context, ApiRequest request, DownloadOptions options) {
        // Only the begin event (type 0) is posted here; the rest come from ApkDownloadCallback.
        if (options.isSendBegin) {
            EventBusUtil.post(new ApkDownloadEvent(0));
        }

        Bundle extras = new Bundle();
        // The request is cancelled, then enqueued again with a fresh callback and progress Bundle.
        NetworkManager.cancel(request);
        ApkDownloadCallback callback = new ApkDownloadCallback(this, options, extras, request, context);
        NetworkManager.enqueue(request, callback);
    }

    /**
     * ApkDownloadCallback reads these flags; updateVersionTips is set outside the constructor and
     * added to the success bundle only when non-empty.
     */
    public static class DownloadOptions implements Serializable {
        public boolean isSendBegin = true;
        public boolean isSendProgress = true;
        public boolean isSendSuccess = true;
        public boolean isSendFail = true;
        public boolean isWifi = true;
        public String updateVersionTips;

        public DownloadOptions(boolean isSendBegin, boolean isSendProgress,
                               boolean isSendSuccess, boolean isSendFail, boolean isWifi) {
            this.isSendBegin = isSendBegin;
            this.isSendProgress = isSendProgress;
            this.isSendSuccess = isSendSuccess;
            this.isSendFail = isSendFail;
            this.isWifi = isWifi;
        }
    }
}
