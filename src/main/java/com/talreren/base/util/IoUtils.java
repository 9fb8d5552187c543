/*
 * Closes resources without raising errors, copies one stream into another in 8 KB chunks, and
 * reads a whole stream as UTF-8 text on top of that copy loop. Neither copy nor readToString
 * closes the streams it is given, so callers stay responsible for closing them.
 */
package com.talreren.base.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public class IoUtils {

    /**
     * Closes quietly; null is skipped.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // read returns -1 only at the end of the stream; a 0-byte read keeps the loop going and
        // adds nothing.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            // The total is a long, so a copy larger than 2 GB does not overflow the count.
            total += n;
        }
        return total;
    }

    /**
     * Reads the stream to its end as UTF-8 text; null on an error.
     */
    public static String readToString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error gives null, the same result as a null stream.
            return null;
        }
    }
}
