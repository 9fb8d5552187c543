/*
 * Hashes UTF-8 text or a stream with MD5 and writes the 16-byte digest as 32 lower-case hex
 * digits, or, in md5Radix, in any radix padded to a fixed width. Null text gives null.
 */
package com.talreren.base.digest;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class Md5Utils {

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        return toHex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Reads until the end of the stream, 8192 bytes at a time, and does not close it.
     */
    public static String md5(InputStream in) throws IOException {
        MessageDigest md = digest();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            md.update(buffer, 0, n);
        }
        return toHex(md.digest());
    }

    /**
     * The digest written in the given radix (16 gives the usual 32 hex digits; 32 a shorter
     * key), zero-padded to the full width of that radix.
     */
    public static String md5Radix(String text, int radix) {
        if (text == null) {
            return null;
        }
        byte[] bytes = digest().digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as a non-negative 128-bit number.
        String s = new BigInteger(1, bytes).toString(radix);
        // The width is the digit count of 2^128 - 1 in that radix: 32 for radix 16 and 26 for
        // radix 32, so every digest of one radix has the same length.
        int width = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE).toString(radix).length();
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops sign extension: byte 0xFF is -1, shifting gives -1, and & 0xF gives
            // 15, so it is written "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * A new MessageDigest per call, so calls share no state.
     */
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
