/*
 * Bridges IM SDK callbacks to the manager by logging each event, sending it as a monitor event,
 * and forwarding it to the manager's MessageDispatcher, its optional EventListener, or both.
 * Connection failures and reconnect events drive recovery: the current server address is disabled
 * in the IpPool, and ImManager.restart asks the pool for an address again. Kick-outs are handed to
 * a KickOutTask on the main thread, which resets the manager. State changes that end a session are
 * reported to the EventListener as onSessionClosed.
 */
package com.talreren.android.im.business.manager;

import android.os.Handler;
import android.os.Looper;

import com.talreren.android.im.business.monitor.MonitorBroadcaster;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.im.api.listener.ImListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;
import com.talreren.im.util.JsonUtil;
import com.talreren.zaloggo.api.Loggo;

class ImEventListener implements ImListener {

    final ImManager manager;

    ImEventListener(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionEvent(int id, Response message) {
        switch (id) {
            case 1:
                MonitorBroadcaster.sendMonitorEvent(2, "连接服务器失败", JsonUtil.toJson(message));
                // Only a response with this specific code restarts the manager; other failures
                // just disable the address and notify the listener.
                if (message != null && message.getCode() == -100000007) {
                    manager.restart();
                }
                ImLogger.info(ImManager.TAG, "IM 连接服务器 失败! ErrorMsg:" +
                        (message == null ? "null" : message.getContent()) +
                        "\nip:" + manager.ipPool.getEnableIp());
                // Marks the address that was just tried as disabled so the next cached lookup in
                // IpPool skips it; e.g. with list [a, b] and a failing, the next start connects to
                // b.
                manager.ipPool.disableCurrentIp();
                if (manager.listener != null) {
                    manager.listener.onConnectFailed(JsonUtil.toJson(message));
                }
                break;
            case 0:
                ImLogger.info(ImManager.TAG, "IM 连接服务器 成功");
                MonitorBroadcaster.sendMonitorEvent(2, "连接服务器成功", JsonUtil.toJson(message));
                if (manager.listener != null) {
                    manager.listener.onConnected(id, JsonUtil.toJson(message));
                }
                break;
            case 2:
                MonitorBroadcaster.sendMonitorEvent(2, "重连服务器...", JsonUtil.toJson(message));
                ImLogger.info(ImManager.TAG, "IM 重连服务器...: ErrorMsg" +
                        message.getContent() + "\nip:" + manager.ipPool.getEnableIp());
                // Restart goes back through IpPool, which reuses the cached config with its first
                // still-enabled address, or fetches a new config if none is left.
                manager.restart();
                if (manager.listener != null) {
                    manager.listener.onReconnectStarted();
                }
                break;
        }
    }

    @Override
    public void onChatSent(boolean success, Response message) {
        if (success) {
            ImLogger.info(ImManager.TAG, "IM 发送聊天消息 成功");
            MonitorBroadcaster.sendMonitorEvent(4, "发送聊天消息成功", JsonUtil.toJson(message));
        } else {
            ImLogger.info(ImManager.TAG, "IM 发送聊天消息 失败");
            MonitorBroadcaster.sendMonitorEvent(4, "发送聊天消息失败", JsonUtil.toJson(message));
        }
        // Send results go to the dispatcher whether or not they succeeded.
        manager.dispatcher.onChatSent(success, message);
    }

    @Override
    public void onLoginResult(boolean success, Response message) {

        // Success sets running to true; a failed login leaves the flag as it was.
        if (success && !manager.running) {
            manager.running = true;
        }

        MonitorBroadcaster.sendMonitorEvent(2, "登录" + (success ? "成功" : "失败"), JsonUtil.toJson(message));
        ImLogger.info(ImManager.TAG, "IM 登录  " + message.getContent());

        manager.dispatcher.onLoginResult(success, message);

        if (manager.listener != null) {
            manager.listener.onLoginState(success);
        }
    }

    @Override
    public void onNoticeMessage(DataMessage message) {
        ImLogger.info(ImManager.TAG, "IM 收到通知消息: \n" + message.totalJson);
        MonitorBroadcaster.sendMonitorEvent(5, "收到通知消息", JsonUtil.toJson(message));
        manager.dispatcher.onNoticeMessage(message);
    }

    @Override
    public void onKickedOut(Response error) {
        MonitorBroadcaster.sendMonitorEvent(2, "被踢出", JsonUtil.toJson(error));
        ImLogger.info(ImManager.TAG, "IM 被踢出！ " + (error == null? "" : error.getContent()));
        // Posting to the main looper runs the reset and the config's kick-out handling on the main
        // thread, after this callback returns, whatever thread the SDK calls from.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new KickOutTask(this, error));
    }

    @Override
    public void onCommandSent(boolean success, Response message) {
        if (success) {
            ImLogger.info(ImManager.TAG, "IM 发送指令消息 成功");
            MonitorBroadcaster.sendMonitorEvent(3, "发送指令消息成功", JsonUtil.toJson(message));
        } else {
            ImLogger.info(ImManager.TAG, "IM 发送指令消息 失败");
            MonitorBroadcaster.sendMonitorEvent(3, "发送指令消息失败", JsonUtil.toJson(message));
        }
        manager.dispatcher.onCommandSent(success, message);
    }

    @Override
    public void onChatMessage(DataMessage result) {
        ImLogger.info(ImManager.TAG, "IM 收到聊天消息: \n" + result.totalJson);
        MonitorBroadcaster.sendMonitorEvent(4, "收到聊天消息", JsonUtil.toJson(result));
        manager.dispatcher.onChatMessage(result);
    }

    @Override
    public void onStateChanged(ConnectionState state, String description) {
        ImLogger.info(ImManager.TAG, "IM 状态变化: \n" + state);
        MonitorBroadcaster.sendMonitorEvent(1, JsonUtil.toJson(state), description);

        // Only these five states count as a closed session; any other state is only logged and
        // monitored, and nothing is reported when no EventListener is set.
        if (manager.listener != null &&
                (state == ConnectionState.CONNECT_IM_SERVER_FAIL ||
                state == ConnectionState.LOGIN_IM_SERVER_FAIL ||
                state == ConnectionState.UN_LOGIN_IM_SERVER ||
                state == ConnectionState.IM_SERVER_DISCONNECTED ||
                state == ConnectionState.BE_CLICKED_AWAY)
                ) {
            manager.listener.onSessionClosed(description);
        }
    }

    @Override
    public void onLog(LogEntry logEntry) {
        // Null entries are dropped; others are written to Loggo under the "im" tag with their
        // thread and process details.
        if (logEntry != null) {
            Loggo.writeCodeLog(logEntry.priority, "im", logEntry.log, logEntry.threadId,
                    logEntry.threadName, logEntry.isMainThread, logEntry.processId, logEntry.methodInfo);
        }
    }
}
