/*
 * Shuts the connection down: it sets the state to RELEASE first, pauses tasks and releases
 * handlers, then clears the receive, send and heartbeat references, releases the message handler
 * and clears the shared current message.
 */
package com.talreren.im.connection;

import com.talreren.im.api.state.ConnectionState;

class ReleaseTask implements Runnable {

    private final ImConnectionManager manager;

    ReleaseTask(ImConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setState(ConnectionState.RELEASE);
        manager.pauseTasks();
        manager.releaseHandlers();
        manager.receiveHandler = null;
        manager.messageSender = null;
        manager.keepAliveHandler = null;
        manager.messageHandler.release();
        ImConnectionManager.currentMessage = null;
    }
}
