/*
 * Random version 4 UUIDs in their 36-character text form.
 */
package com.talreren.im.util;

import java.util.UUID;

public class UuidUtil {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
