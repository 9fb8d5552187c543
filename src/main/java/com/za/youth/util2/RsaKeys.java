/*
 * Generates a fresh 2048-bit RSA key pair and exports either key as Base64 text. generateKeys
 * returns a map keyed "RSAPublicKey" and "RSAPrivateKey", and the two encode methods read those
 * exact entries, so they expect a map built by generateKeys.
 */
package com.za.youth.util2;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

public class RsaKeys {

    public static Map<String, Object> generateKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Each call makes a new random pair; nothing here caches or stores it.
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();

        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put("RSAPublicKey", rsaPublicKey);
        keyMap.put("RSAPrivateKey", rsaPrivateKey);

        return keyMap;
    }

    public static String encodePublicKey(Map<String, Object> keyMap) throws Exception {
        // Returns Base64 of the key's standard X.509 encoded bytes; a map lacking this entry
        // throws NullPointerException.
        Key key = (Key) keyMap.get("RSAPublicKey");
        return FileBase64Encoder.encodeBase64(key.getEncoded());
    }


    public static String encodePrivateKey(Map<String, Object> keyMap) throws Exception {
        // Returns Base64 of the private key's PKCS#8 bytes; a missing entry throws
        // NullPointerException.
        Key key = (Key) keyMap.get("RSAPrivateKey");
        return FileBase64Encoder.encodeBase64(key.getEncoded());
    }
}
