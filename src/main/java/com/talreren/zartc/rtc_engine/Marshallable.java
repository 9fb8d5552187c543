/*
 * Each push appends to one buffer, and marshall() hands that buffer back and empties it, so a
 * second call straight after returns an empty array; unmarshall() reads nothing.
 */
package com.talreren.zartc.rtc_engine;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Data handed to the native engine as bytes: little-endian numbers, strings with a 16-bit length.
 */
public class Marshallable {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] marshall() {
        byte[] bytes = out.toByteArray();
        out.reset();
        return bytes;
    }

    public void unmarshall(byte[] data) {
    }

    public void pushInt(int value) {
        for (int i = 0; i < 4; i++) {
            // The low byte goes first: 258 is written as 2, 1, 0, 0, because write keeps only the
            // low 8 bits of its argument.
            out.write(value >>> (8 * i));
        }
    }

    public void pushString16(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        // Caps the byte count at 65535 so it fits the two length bytes; null is written as length
        // 0.
        int length = Math.min(bytes.length, 0xffff);
        out.write(length);
        out.write(length >>> 8);
        out.write(bytes, 0, length);
    }

    public void pushStringArray(String[] values) {
        pushInt(values == null ? 0 : values.length);
        for (String value : values == null ? new String[0] : values) {
            pushString16(value);
        }
    }
}
