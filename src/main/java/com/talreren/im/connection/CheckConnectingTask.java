/*
 * Checks the IM connection whenever an event asks for it, and first stamps the manager's last
 * check time. It then either forces a reconnect with a reset reconnect count, or, when the session
 * is logged in and the heartbeat thread is alive, only inspects the heartbeat.
 */
package com.talreren.im.connection;

import android.util.Log;
import com.talreren.im.api.state.ConnectionState;

class CheckConnectingTask implements Runnable {

    private final ImConnectionManager manager;
    private final String reason;

    CheckConnectingTask(ImConnectionManager manager, String reason) {
        this.manager = manager;
        this.reason = reason;
    }

    @Override
    public void run() {
        // 【加重】任意事件都能造成检查, 本方法不做频率限制
        manager.lastCheckTime = System.currentTimeMillis();

        // A reconnect is forced when there is no heartbeat handler, its thread has stopped, or the
        // state is anything but logged-in; otherwise only the heartbeat is inspected.
        if (manager.keepAliveHandler == null || !manager.keepAliveHandler.isThreadAlive() || manager.getConnectionState() != ConnectionState.LOGIN_IM_SERVER_SUCCESS) { // 重连IM聊天服务器
            manager.log(Log.INFO, "checkIMConnecting:触发重连");
            manager.resetReconnectCount();
            manager.reconnect(ImConnectionManager.ReconnectReason.USER_EVENT, reason);
        } else { // 只检查心跳
            boolean isTimeout = manager.keepAliveHandler.isReceiveTimedOut();
            String todoInfo = "checkIMConnecting:心跳可用，心跳" + (isTimeout ? "" : "没有") + "超时" + ". HeartBeat is "
                    + ((manager.keepAliveHandler == null) ? "null" : "not null") + ". HeartBeat is "
                    + ((manager.keepAliveHandler == null || !manager.keepAliveHandler.isThreadAlive()) ? "not" : "") + "alive";
            // A receive timeout is routed through onNetworkChanged with the event reason tagged
            // on, while a heartbeat that has not timed out is simply started again.
            if (isTimeout) {
                // keepAlive/heartbeat超时
                manager.onNetworkChanged(reason + ":心跳超时");
                manager.log(Log.ERROR, todoInfo);
            } else {
                // keepAlive/heartbeat正常
                manager.keepAliveHandler.start();
                manager.log(Log.INFO, todoInfo);
            }
        }
    }
}
