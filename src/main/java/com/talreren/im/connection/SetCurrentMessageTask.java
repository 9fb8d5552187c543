/*
 * Puts a message in the manager's shared static currentMessage, restarts the heartbeat when a
 * handler exists, and clears the field again unless keepMessage is set.
 */
package com.talreren.im.connection;

import com.talreren.im.api.state.DataMessage;

class SetCurrentMessageTask implements Runnable {

    private final ImConnectionManager manager;
    private final DataMessage message;
    private final boolean keepMessage;

    SetCurrentMessageTask(ImConnectionManager manager, DataMessage message, boolean keepMessage) {
        this.manager = manager;
        this.message = message;
        this.keepMessage = keepMessage;
    }

    @Override
    public void run() {
        // With keepMessage false, the message is visible only while the heartbeat start call runs.
        ImConnectionManager.currentMessage = message;
        // 继续keepalive
        if(manager.keepAliveHandler != null){
            manager.keepAliveHandler.start();
        }

        // 不保留时释放当前消息
        if (!keepMessage) {
            ImConnectionManager.currentMessage = null;
        }
    }
}
