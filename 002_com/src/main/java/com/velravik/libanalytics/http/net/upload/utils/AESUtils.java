package com.velravik.libanalytics.http.net.upload.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for uploaded files, keyed with the aes_key the server gave.
 */
public class AESUtils {

    /**
     * AES/ECB/PKCS5Padding of data. Returns null when the key is not 16, 24 or 32 bytes.
     */
    public static byte[] encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        if (key == null || data == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
