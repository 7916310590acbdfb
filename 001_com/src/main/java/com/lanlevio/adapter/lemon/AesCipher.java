/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, and produces random
 * bytes from SecureRandom.
 */
package com.lanlevio.adapter.lemon;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5PADDING";
    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes. Padding rounds the output up to the
     * next full 16-byte block, so both 20 and 16 bytes of input give 32 bytes of output.
     */
    public static byte[] encrypt(byte[] content, byte[] keyBytes, byte[] ivBytes)
            throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(content);
    }

    /**
     * Needs the same key and IV that were used to encrypt. A wrong key usually fails inside
     * doFinal with a padding exception.
     */
    public static byte[] decrypt(byte[] content, byte[] keyBytes, byte[] iv)
            throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(content);
    }

    public static byte[] randomBytes(int size) {
        byte[] result = new byte[size];
        Random random = new SecureRandom();
        for (int i = 0; i < size; i++) {
            result[i] = (byte)random.nextInt(256);
        }
        return result;
    }
}
