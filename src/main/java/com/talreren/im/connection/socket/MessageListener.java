/*
 * Receives each DataPackage that SocketReader parses from the stream.
 */
package com.talreren.im.connection.socket;

import com.talreren.im.connection.packet.DataPackage;

/**
 * IM抽象的SocketReadListener
 */
public interface MessageListener {
    void onMessage(DataPackage packet);
}
