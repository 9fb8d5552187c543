package com.talreren.base.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with Base64 keys: encrypt with a public key (X.509), decrypt with a private key (PKCS#8).
 */
public class CryptoUtils {

    public static byte[] encrypt(byte[] data, String publicKey, EncryptionType type) throws Exception {
        PublicKey key = KeyFactory.getInstance(type.keyAlgorithm)
                .generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
        Cipher cipher = Cipher.getInstance(type.transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * Decrypts Base64 cipher text with a Base64 RSA private key, as UTF-8 text.
     */
    public static String decrypt(String cipherText, String privateKey) throws Exception {
        EncryptionType type = EncryptionType.RSA2048;
        PrivateKey key = KeyFactory.getInstance(type.keyAlgorithm)
                .generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey)));
        Cipher cipher = Cipher.getInstance(type.transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64Utils.decode(cipherText)), StandardCharsets.UTF_8);
    }
}
