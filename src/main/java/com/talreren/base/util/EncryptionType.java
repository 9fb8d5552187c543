/*
 * Pairs a key algorithm name with the full Cipher transformation string; its one constant uses RSA
 * in ECB mode with PKCS#1 padding.
 */
package com.talreren.base.util;

/**
 * Cipher settings for CryptoUtils.
 */
public enum EncryptionType {
    RSA2048("RSA", "RSA/ECB/PKCS1Padding");

    final String keyAlgorithm;
    final String transformation;

    EncryptionType(String keyAlgorithm, String transformation) {
        this.keyAlgorithm = keyAlgorithm;
        this.transformation = transformation;
    }
}
