/*
 * Receives the bind result for ImClient: on connect it stores the service proxy, marks CONNECTED,
 * registers the callback Binder and replays cached setup if a start was missed. On disconnect it
 * drops the proxy and binds again.
 */
package com.talreren.im.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.talreren.im.RemoteImService;

/**
 * ImClient 与 IM 多进程服务的连接回调
 */
class RemoteConnection implements ServiceConnection {
    private final ImClient owner;

    RemoteConnection(ImClient owner) {
        this.owner = owner;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        owner.log(Log.INFO, "im remote service connect success", false, 0);
        owner.remote = RemoteImService.Stub.asInterface(service);
        owner.setRemoteState(ImClient.RemoteState.CONNECTED);
        //注册消息回调
        owner.registerCallback();
        if (owner.restartPending) {
            // Cleared before resendPending, so a start that fails again inside it can set the flag
            // back to true.
            owner.restartPending = false;
            owner.resendPending();
        }
    }

    public void onServiceDisconnected(ComponentName className) {
        owner.log(Log.INFO, "im remote service disconnected\n" + System.currentTimeMillis(), false, 0);
        owner.remote = null;
        owner.setRemoteState(ImClient.RemoteState.DISCONNECTED);
        // ensureBound sees DISCONNECTED and calls bindService.
        owner.ensureBound();
    }
}
