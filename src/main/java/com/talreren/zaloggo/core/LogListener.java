package com.talreren.zaloggo.core;

/**
 * Hears the status of each command of the log core (write, flush, upload) with its code.
 */
public interface LogListener {
    void onCommand(String cmd, int code);

    /**
     * A reported log line; its level is the status code of the command it names.
     */
    default void onLog(String message, int logLevel) {
        onCommand(message, logLevel);
    }
}
