/*
 * Encrypts and decrypts strings with AES in GCM mode through one shared, lazily created instance.
 * Both directions build the key from a code string and take the IV as Base64 text, so decryptAES
 * needs the same code and IV that encryptAES used. Ciphertext travels as Base64 text, and empty
 * input in either direction returns an empty string without touching the cipher.
 */
package com.belvilix.preauth;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PreAuthSecurityHelper {

    private static final String AES_MODE = "AES/GCM/NoPadding";
    private static PreAuthSecurityHelper instance;

    /**
     * Double-checked lazy creation; the method declares Exception, so callers must catch or
     * rethrow it.
     */
    public static PreAuthSecurityHelper getInstance() throws Exception {
        if (instance == null) {
            synchronized (PreAuthSecurityHelper.class) {
                if (instance == null) {
                    instance = new PreAuthSecurityHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a 32-byte key from the code's bytes in the platform charset: a 10-byte code fills
     * bytes 0 to 9 and leaves the rest zero, while a 40-byte code keeps only its first 32 bytes.
     */
    private SecretKeySpec getAESKey(String code) throws Exception {
        byte[] bCode = code.getBytes();
        byte[] nCode = new byte[32];
        if (bCode.length < nCode.length) {
            System.arraycopy(bCode, 0, nCode, 0, bCode.length);
        } else {
            System.arraycopy(bCode, 0, nCode, 0, nCode.length);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(nCode, AES_MODE);
        return secretKeySpec;
    }

    private byte[] getIV(String iv) {
        return Base64.decode(iv, Base64.DEFAULT);
    }

    public String encryptAES(String content, String code, String iv) throws Exception {
        if (TextUtils.isEmpty(content)) return "";
        Cipher c = Cipher.getInstance(AES_MODE);
        c.init(Cipher.ENCRYPT_MODE, getAESKey(code), new IvParameterSpec(getIV(iv)));
        byte[] mByte = c.doFinal(content.getBytes());
        // Base64.DEFAULT wraps lines and ends with a line break; decryptAES decodes with the same
        // flag.
        String result =  Base64.encodeToString(mByte, Base64.DEFAULT);
        return result;
    }

    public String decryptAES(String content, String code, String iv) throws Exception {
        if (TextUtils.isEmpty(content)) return "";
        byte[] encByte = Base64.decode(content.getBytes(), Base64.DEFAULT);
        Cipher c = Cipher.getInstance(AES_MODE);
        c.init(Cipher.DECRYPT_MODE, getAESKey(code), new IvParameterSpec(getIV(iv)));
        // With GCM, a wrong code, a wrong IV or altered text makes doFinal throw rather than
        // return garbled text.
        byte[] decByte = c.doFinal(encByte);
        String result = new String(decByte);
        return result;
    }
}
