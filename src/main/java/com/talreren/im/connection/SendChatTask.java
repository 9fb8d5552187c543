package com.talreren.im.connection;

import android.util.Log;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.connection.packet.DataPackage;

/**
 * 【发送聊天消息】
 */
class SendChatTask implements Runnable {

    private final ImConnectionManager manager;
    private final DataMessage message;

    SendChatTask(ImConnectionManager manager, DataMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        manager.log(Log.INFO, "【发送聊天消息】 id:" + message.getId());
        // Any outgoing chat message resets the reconnect counter.
        manager.resetReconnectCount();
        String content = message.totalJson;
        // Type 5 is used for chat packages; SendCommandTask uses 10.
        DataPackage dataPackage = new DataPackage((short) 5, content);
        switch (manager.getConnectionState()) {

            // 成功才发
            case LOGIN_IM_SERVER_SUCCESS:
                // When logged in, the package is written and also passed to storeMessage
                // with the message id.
                manager.sendPackage(dataPackage);
                manager.storeMessage(message.getId(), dataPackage);
                break;

            // 不发
            case RELEASE:
                break;
            case BE_CLICKED_AWAY:
                break;

            // 无论在线离线, 都尝试发
            default:
                // In other states it still goes to storeMessage when the network is up.
                // Otherwise it fails at once with true.
                if (manager.isNetworkAvailable()) {
                    manager.storeMessage(message.getId(), dataPackage);
                } else {
                    manager.handleSendFailure(dataPackage, true);
                }
                break;
        }

        // This runs in every state, including RELEASE and BE_CLICKED_AWAY, where nothing is sent.
        manager.messageHandler.scheduleRemoveRecentId(message.getId());
    }
}
