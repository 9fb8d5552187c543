/*
 * Static facade over android.util.Log: every level method goes through printLog, or logError when
 * a Throwable is given, and these use the tag or else the caller's simple class name and prefix
 * the message with the current thread and caller location. println writes msg unchanged. All
 * output stops while enabled is false.
 */
package com.talreren.log;

import android.util.Log;

import com.google.gson.Gson;

public final class Logger {
    private static boolean enabled = true;

    public static void debug(Object log) {
        printLog(Log.DEBUG, null, log);
    }

    public static void error(Object log) {
        printLog(Log.ERROR, null, log);
    }

    public static void info(Object log) {
        printLog(Log.INFO, null, log);
    }

    public static void debug(String tag, Object log) {
        printLog(Log.DEBUG, tag, log);
    }

    public static void error(String tag, Object log) {
        printLog(Log.ERROR, tag, log);
    }

    public static void info(String tag, Object log) {
        printLog(Log.INFO, tag, log);
    }

    public static void warn(String tag, Object log) {
        printLog(Log.WARN, tag, log);
    }

    /**
     * Null stays null, Strings pass through and anything else becomes Gson JSON; a failing
     * conversion prints its stack trace and yields null, which the callers' concatenation writes
     * as the text null.
     */
    private static String toLogString(Object log) {
        if (log == null) return null;
        if (log instanceof String) {
            return (String) log;
        }

        try {
            Gson gson = new Gson();
            return gson.toJson(log);
        } catch (Exception e) { // NOPMD
            e.printStackTrace();
        }
        return null;
    }

    public static void error(String tag, Object log, Throwable tr) {
        logError(tag, log, tr);
    }

    private static void logError(String tag, Object log, Throwable tr) {
        if (enabled) {
            Log.e(tag == null ? CallerInfo.getCallerClassName(STACK_INDEX) : tag, Thread.currentThread().toString() + ", "
                    + CallerInfo.getCallerLocation(STACK_INDEX) + "\n" + toLogString(log), tr);
        }
    }

    public static void println(int priority, String tag, String msg) {
        if (enabled) {
            Log.println(priority, tag, msg);
        }
    }

    private static void printLog(int priority, String tag, Object log) {
        if (enabled) {
            Log.println(priority, tag == null ? CallerInfo.getCallerClassName(STACK_INDEX) : tag, Thread.currentThread().toString() + ", "
                    + CallerInfo.getCallerLocation(STACK_INDEX) + "\n" + toLogString(log));
        }
    }

    /**
     * Frames seen by the lookup: 0 is CallerInfo's method, 1 is printLog or logError, 2 is the
     * public Logger method, so index 2 + 1 picks the code that called Logger.
     */
    private static final int STACK_INDEX = 2;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
