/*
 * Helpers for timing text in logs and for ordering messages.
 */
package com.talreren.android.im.business.util;

import com.talreren.android.im.business.model.message.SendableMessage;

import java.util.Collections;
import java.util.List;

public class MessageUtils {
    public static String formatElapsed(long millis) {
        // Seconds since millis; a start 1500 ms ago formats as 1.500s, using the default locale's
        // decimal sign.
        float sec = (float)(System.currentTimeMillis() - millis) / 1000;
        return "耗时：" + String.format("%.3f", sec) + "s";
    }

    public static <T extends SendableMessage> void sortMessages(List<T> messageList) {
        // Sorts the list in place, by sid and then by timestamp.
        Collections.sort(messageList, new SidTimestampComparator());
    }
}
