/*
 * Static helpers for AES in CBC mode with PKCS5 padding. genRandomBytes can supply key or IV
 * bytes, and decrypt only restores data when given the same key and IV that encrypt used.
 */
package com.garviza.foundation.crypto;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcCipher {
    private static final String CIPHER = "AES/CBC/PKCS5PADDING";

    public static byte[] genRandomBytes(int size) {
        // Cryptographically strong source, the bytes may serve as keys or IVs
        Random r = new SecureRandom();
        byte[] bs = new byte[size];
        for (int i = 0; i < size; ++i) {
            // nextInt(256) yields 0 to 255, and the cast to byte wraps 128 to 255 into -128 to -1.
            bs[i] = (byte) r.nextInt(256);
        }
        return bs;
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws. Padding rounds
     * output up to whole 16-byte blocks and adds a full block to aligned input, so 20 bytes become
     * 32 and 16 bytes become 32.
     */
    public static byte[] encrypt(byte[] pByte, byte[] aKey, byte[] iv) throws Exception {
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(iv);
        Key key = new SecretKeySpec(aKey, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key, algorithmParameterSpec);
        return cipher.doFinal(pByte);
    }

    public static byte[] decrypt(byte[] cByte, byte[] aKey, byte[] iv) throws Exception {
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(iv);
        Key key = new SecretKeySpec(aKey, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key, algorithmParameterSpec);
        return cipher.doFinal(cByte);
    }
}
