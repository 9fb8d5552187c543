/*
 * Builds the JSON text of a LogRecord stamped with the current time. formatVerbose goes through
 * formatWith, which puts the message in the category slot, "zartc" in the data type slot and the
 * caller location in the content slot.
 */
package com.talreren.zaloggo.api;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.talreren.log.CallerInfo;

public class LogFormatter {

    public static String formatVerbose(String tag, @NonNull String message, int methodCount) {
        return formatWith("verbose", tag, message,methodCount,1);
    }

    private static String formatWith(String type, String tag, @NonNull String message,int methodCount,int sampleRate) {
        // type and tag are not used, and the stack depth passed on is methodCount plus 2.
        return formatRecord(message,"zartc",sampleRate,CallerInfo.getCallerLocation(methodCount+2));
    }

    public static String formatRecord(@NonNull String category, @NonNull String dataType, @IntRange(from = 1) int sampleRate, String content) {
        // A sampleRate of 1 is stored as a null r rather than as 1.
        LogRecord logRecord = new LogRecord(category,
                dataType,
                System.currentTimeMillis(),
                sampleRate == 1 ? null : sampleRate,
                content);
        return logRecord .toString();
    }
}
