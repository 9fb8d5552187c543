/*
 * Passes debug, warning and error messages, with an optional Throwable, unchanged to
 * android.util.Log under the caller's tag; the class keeps no state and can't be instantiated.
 */
package com.talreren.zartc.webrtc;

import android.util.Log;

/**
 * The RTC engine's log lines, through android.util.Log.
 */
public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
