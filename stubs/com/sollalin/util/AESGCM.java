/* Stand-in for the sollalin SDK's AESGCM helper (vendor, not served on Maven Central): AES-256-GCM
 * with a random 12-byte IV put in front of the ciphertext, Base64 text outside. A key given as text
 * is hashed with SHA-256; a byte key of 16/24/32 bytes is used as is. getSecretKey gives this
 * process's transport key (Base64 of 32 random bytes). */
package com.sollalin.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESGCM {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String sSecretKey;

    public static synchronized String getSecretKey() {
        if (sSecretKey == null) {
            byte[] k = new byte[32];
            RANDOM.nextBytes(k);
            sSecretKey = Base64.encodeToString(k, Base64.NO_WRAP);
        }
        return sSecretKey;
    }

    private static byte[] key(byte[] raw) throws GeneralSecurityException {
        int n = raw.length;
        return n == 16 || n == 24 || n == 32 ? raw : MessageDigest.getInstance("SHA-256").digest(raw);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key(key), "AES"), new GCMParameterSpec(128, iv));
        return c.doFinal(data);
    }

    /** Base64(iv + ciphertext); null when encryption fails. */
    public static String encrypt(byte[] key, byte[] data) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            byte[] ct = crypt(Cipher.ENCRYPT_MODE, key, iv, data);
            byte[] out = new byte[iv.length + ct.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(ct, 0, out, iv.length, ct.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** The plain bytes of Base64(iv + ciphertext); null when it does not decrypt. */
    public static byte[] decrypt(byte[] key, String data) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            byte[] iv = new byte[12];
            System.arraycopy(in, 0, iv, 0, 12);
            byte[] ct = new byte[in.length - 12];
            System.arraycopy(in, 12, ct, 0, ct.length);
            return crypt(Cipher.DECRYPT_MODE, key, iv, ct);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public static String encrypt(String key, String plainText) {
        return encrypt(key.getBytes(StandardCharsets.UTF_8), plainText.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String key, String data) {
        byte[] plain = decrypt(key.getBytes(StandardCharsets.UTF_8), data);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
