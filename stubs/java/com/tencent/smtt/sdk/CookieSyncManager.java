/*
 * Stand-in for the X5 cookie syncer (com.tencent.smtt.sdk.CookieSyncManager), which no registry
 * serves. The app creates it only on systems older than Lollipop; the system one does the work.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized CookieSyncManager createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }
}
