/*
 * Log sink; each forwarding layer adds one to methodOffset.
 */
package com.talreren.im.connection.socket;

/**
 * Log输出对外暴露的Callback能力
 */
public interface Logger {
    void log(int priority, String message, boolean ignoreBody, int methodOffset);
}
