/*
 * Android Service on the far side of the AIDL link: onCreate builds an ImConnectionManager, every
 * bind receives the same ServiceStub Binder, and onDestroy stops network monitoring and releases
 * the manager. Its log calls are forwarded to the manager, so they are dropped while core is null,
 * before onCreate and after onDestroy.
 */
package com.talreren.im.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.im.RemoteImService;
import com.talreren.im.connection.ImConnectionManager;
import com.talreren.im.connection.socket.Logger;

public class ZAIMService extends Service implements Logger {
    ImConnectionManager core;

    /**
     * Built once at field initialization around this service, so onBind hands every client the
     * same object.
     */
    private final RemoteImService.Stub binder = new ServiceStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        log(Log.INFO, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        core = new ImConnectionManager(this);
        log(Log.INFO, "IM Service onCreate()  ZAIMService.this:" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logged before core is cleared, so this message still reaches the manager.
        log(Log.INFO, "IM Service onDestroy()  ZAIMService.this:" + this);
        if (core != null) {
            core.stopNetworkMonitor();
            core.release();
            core = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        log(Log.INFO, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    private void log(int priority, String message) {
        // Offset 1 covers this wrapper; log adds one more when passing to core.
        log(priority, message, false,1);
    }


    @Override
    public void log(int priority, String message, boolean ignoreBody, int methodOffset) {
        if (core != null) {
            core.log(priority, message, ignoreBody, methodOffset+1);
        }
    }
}
