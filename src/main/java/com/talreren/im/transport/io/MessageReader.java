/*
 * Reader contract: start runs the read loop and throws when reading fails; pause and resume set
 * whether that loop continues.
 */
package com.talreren.im.transport.io;

import com.talreren.im.connection.socket.MessageListener;

public interface MessageReader {
    void start() throws Exception;

    void setListener(MessageListener listener);

    void resume();

    void pause();

    void release();

}
