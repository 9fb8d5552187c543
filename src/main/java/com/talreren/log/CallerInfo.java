/*
 * Looks up one frame of the current call stack, taken from a new Throwable, and gives its class
 * name or location; both methods return null when the stack is empty.
 */
package com.talreren.log;

import java.util.Formatter;

/**
 * Caller Info.
 *
 */
public class CallerInfo {

    public static String getCallerClassName(int stackTraceIndex) {
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        if (stacks != null && stacks.length > 0) {
            // Index + 1 skips this method's own frame; an index past the end of the stack falls
            // back to the outermost frame.
            StackTraceElement s =
                    stacks.length > stackTraceIndex + 1 ? stacks[stackTraceIndex + 1] : stacks[stacks.length - 1];
            String className = s.getClassName();
            // E.g. com.example.Foo$Bar gives Foo$Bar after the dot split and Foo after the $
            // split.
            String[] parts = className.split("\\.");
            if (parts.length > 0) {
                className = parts[parts.length - 1];
            }
            return className.contains("$") ? className.split("\\$")[0] : className;
        }

        return null;
    }

    public static String getCallerLocation(int stackTraceIndex) {
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        if (stacks != null && stacks.length > 0) {
            StackTraceElement s =
                    stacks.length > stackTraceIndex + 1 ? stacks[stackTraceIndex + 1] : stacks[stacks.length - 1];

            Formatter formatter = new Formatter();
            return formatter.format("", s.getClassName(), s.getMethodName(),
                    s.getFileName(), s.getLineNumber()).toString();
        }

        return null;
    }
}
