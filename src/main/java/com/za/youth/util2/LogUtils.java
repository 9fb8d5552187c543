/*
 * Logging entry points whose bodies are empty, so every call, such as image-load failures,
 * produces no output.
 */
package com.za.youth.util2;

public class LogUtils {
    public static void logError(String errTag, Exception exception) {
    }

    public static void logInfo(String infoTag, String info) {
    }

    public static void logDebug(String debugTag, String msg) {
    }
}
