/*
 * Sends one command message as a package built from its full JSON with type value 10, after
 * resetting the reconnect count. The connection state decides the path: logged in means write now
 * and store by id; released or kicked away means drop; any other state stores it while the network
 * is up and otherwise reports a failure at once.
 */
package com.talreren.im.connection;

import android.util.Log;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.connection.packet.DataPackage;

/**
 * 【发送指令消息】
 */
class SendCommandTask implements Runnable {

    private final ImConnectionManager manager;
    private final DataMessage message;

    SendCommandTask(ImConnectionManager manager, DataMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        manager.log(Log.INFO, "【发送指令消息】 id:" + message.getId());
        manager.resetReconnectCount();
        String content = message.totalJson;
        DataPackage dataPackage = new DataPackage((short) 10, content);
        switch (manager.getConnectionState()) {
            case LOGIN_IM_SERVER_SUCCESS:
                manager.sendPackage(dataPackage);
                manager.storeMessage(message.getId(), dataPackage);
                break;
            case RELEASE:
                break;
            case BE_CLICKED_AWAY:
                break;
            default:
                if (manager.isNetworkAvailable()) {
                    manager.storeMessage(message.getId(), dataPackage);
                } else {
                    // true is passed here, unlike the socket write error path, which passes false.
                    manager.handleSendFailure(dataPackage, true);
                }
                break;
        }
        // scheduleRemoveRecentId is called whatever the state, even when the command was dropped.
        manager.messageHandler.scheduleRemoveRecentId(message.getId());
    }
}
