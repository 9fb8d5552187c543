package com.talreren.im.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the bodies of chat packets (type 5). The key is the server's secretKey, set by the
 * connection manager before the streams are wrapped. Failures return null.
 */
public class AesCipher {

    public static boolean encryptEnabled = true;

    public static boolean decryptEnabled = true;

    public static String key;

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static byte[] encrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decrypt(byte[] content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            return cipher(Cipher.DECRYPT_MODE, key).doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
