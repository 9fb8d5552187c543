/*
 * Hands out module loggers; each createLogger call builds a new ModuleLogger, so equal names never
 * share one instance.
 */
package com.za.youth.framework.log;

import com.za.youth.framework.log.module.ModuleLogger;

public final class LoggerFactory {

    public static final LoggerFactory INSTANCE = new LoggerFactory();

    private LoggerFactory() {
    }

    public static final ModuleLogger createLogger(String moduleName) {
        return new ModuleLogger(moduleName);
    }

}
