/*
 * Error callback for the socket worker threads, naming which thread failed, the package involved
 * and the exception.
 */
package com.talreren.im.connection.socket;

import com.talreren.im.connection.packet.DataPackage;

/**
 * IM抽象的Error回调
 */
public interface ErrorHandler {
    void onError(ThreadType type, DataPackage connect, Exception e);
    enum ThreadType {
        //心跳
        TYPE_HEARTBEAT,
        //收消息
        TYPE_RECEIVER,
        //写消息
        TYPE_SENDER
    }
}
