/*
 * Decrypts Base64 text with AES/CBC/PKCS5Padding through a single shared instance. The key and IV
 * bytes are loaded lazily from SdkContext, which the constructor initializes first. Each decrypt
 * call runs them through BytesDecoder and uses the UTF-8 bytes of the result.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStringDecryptor {

    public byte[] ivBytes, keyBytes;
    public static volatile AesStringDecryptor instance;

    /**
     * Double-checked locking on the volatile field creates the instance once. The first caller's
     * application context is the one used.
     */
    public static AesStringDecryptor getInstance(Context context) {
        if (null == instance) {
            synchronized (AesStringDecryptor.class) {
                if (null == instance) {
                    instance = new AesStringDecryptor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AesStringDecryptor(Context context) {
        SdkContext.getInstance().init(ContextProvider.getContext(context));
    }

    public final String decrypt(String src) throws Exception {
        String iv = BytesDecoder.decode(getIv()), key = BytesDecoder.decode(getKey());
        // NO_WRAP decoding expects Base64 without line breaks. The decoded UTF-8 key must be 16,
        // 24 or 32 bytes and the IV 16 bytes, or init throws.
        byte[] src_byte = Base64.decode(src, Base64.NO_WRAP);
        byte[] keyBytes = key.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivBytes = iv.getBytes("utf-8");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
        return new String(cipher.doFinal(src_byte), "utf-8");
    }

    public final synchronized byte[] getIv() {
        // The value is cached after loading, and loading is retried while it is null or empty.
        if (null == this.ivBytes || this.ivBytes.length <= 0) {
            this.ivBytes = SdkContext.getInstance().loadIv();
        }
        return this.ivBytes;
    }

    public final synchronized byte[] getKey() {
        if (null == this.keyBytes || this.keyBytes.length <= 0) {
            this.keyBytes = SdkContext.getInstance().loadKey();
        }
        return this.keyBytes;
    }

}
