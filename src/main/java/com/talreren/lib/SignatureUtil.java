/*
 * Signs text with a key using HMAC-SHA1 and returns the 20-byte result as 40 lower-case hex
 * characters.
 */
package com.talreren.lib;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request text with a key (the request id): HMAC-SHA1, as lower-case hex.
 */
public final class SignatureUtil {
    private SignatureUtil() {
    }

    public static String sign(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // String.valueOf turns a null key or null content into the text "null", so a null
            // input is signed as that literal text and does not throw.
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(String.valueOf(content).getBytes(StandardCharsets.UTF_8))) {
                // For a negative byte, %02x prints the unsigned value, so -1 becomes ff and every
                // byte gives exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // HmacSHA1 is a standard JCA algorithm, so this checked failure is rethrown unchecked
            // and callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
