/*
 * Stand-in for the X5 core loader (com.tencent.smtt.sdk.QbSdk) of Tencent's TBS SDK, which no
 * registry serves. This machine has no X5 core, so start-up reports, as the SDK does then, that
 * the core step finished and the X5 view failed to load, leaving the system web view in use.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {
    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param success true when the X5 view loaded, false when the system web view is used */
        void onViewInitFinished(boolean success);
    }

    public static void initTbsSettings(Map<String, Object> map) {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
