/*
 * Connects to the IM server when the manager has server info; otherwise it logs the failure and,
 * if a listener is set, reports event 1 with an error Response that carries the server info as
 * JSON.
 */
package com.talreren.im.connection;

import android.util.Log;
import com.talreren.im.api.state.Response;
import com.talreren.im.util.JsonUtil;

/**
 * 【连接IM服务器】
 */
class ConnectTask implements Runnable {

    private final ImConnectionManager manager;

    ConnectTask(ImConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.log(Log.INFO, "【连接IM服务器】...");
        if (manager.hasServerInfo()) {
            manager.connectServer();
        } else {
            manager.log(Log.ERROR, "【连接IM服务器】失败，参数无效");
            if (manager.listener != null) {
                manager.listener.onConnectionEvent(1,
                        new Response(-100000007, "IM服务器连接信息无效:" + JsonUtil.toJson(manager.serverInfo)));
            }
        }
    }
}
