/*
 * Base for the socket classes that passes their log calls to another Logger, adding one to
 * methodOffset per hop; after release, logs are dropped.
 */
package com.talreren.im.transport.base;

import com.talreren.im.connection.socket.Logger;

public class LogForwarder implements Logger {
    private Logger proxy;

    public LogForwarder(Logger proxy) {
        this.proxy = proxy;
    }

    public void log(int priority, String message) {
        // Offset 1 covers this short wrapper's own frame.
        log(priority,message,false,1);
    }

    @Override
    public void log(int priority, String message, boolean ignoreBody, int methodOffset) {
        if (proxy != null) {
            proxy.log(priority, message, ignoreBody, methodOffset + 1);
        }
    }

    public void release() {
        proxy = null;
    }
}
