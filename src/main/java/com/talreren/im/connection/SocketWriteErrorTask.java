/*
 * Handles a socket write error reported for an ErrorHandler thread type. It logs the type and
 * error, passes any IOException to onDisconnected, and for the sender thread type reports the
 * package as a failed send.
 */
package com.talreren.im.connection;

import android.util.Log;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.ErrorHandler;
import java.io.IOException;

/**
 * 【Socket流写入异常】
 */
class SocketWriteErrorTask implements Runnable {

    private final ImConnectionManager manager;
    private final ErrorHandler.ThreadType type;
    private final Exception error;
    private final DataPackage packet;

    SocketWriteErrorTask(ImConnectionManager manager, ErrorHandler.ThreadType type, Exception error, DataPackage packet) {
        this.manager = manager;
        this.type = type;
        this.error = error;
        this.packet = packet;
    }

    @Override
    public void run() {
        manager.log(Log.ERROR, "【Socket流写入异常】 type:" + type + ", " + error);
        if (error instanceof IOException) {
            // Socket连接已断开
            manager.onDisconnected(error);
        }

        switch (type) {
            case TYPE_SENDER:
                // false is passed here, whereas the send tasks pass true when they fail for lack
                // of network.
                manager.handleSendFailure(packet, false);
                break;
        }
    }
}
