/*
 * Runnable queued on BackgroundExecutor by App.attachBaseContext. It sets up crash reporting with
 * the base context, then Umeng push.
 */
package com.za.youth;

import android.content.Context;

class AppAttachInitTask implements Runnable {

    final App app;
    final Context context;

    AppAttachInitTask(App app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void run() {
        app.initCrashReport(context);
        app.initUmengPush();
    }
}
