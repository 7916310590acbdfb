package com.zendanor.video.preauth;

import android.text.TextUtils;
import android.util.Base64;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 预认证的加解密
 * <p>
 * AES   key  AES密钥 原始数据   value AES加密后的密文（base64）
 */

public class PreAuthSecurityHelper {
    private static PreAuthSecurityHelper instance;
    private static final String AES_MODE = "AES/GCM/NoPadding";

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
     * 获得 AES 密钥
     *
     * @param key CORE_CODE
     * @return 密钥
     * @throws Exception 异常
     */
    private SecretKeySpec getAESKey(String key) throws Exception {

        // The key is the default-charset bytes of key, copied into a zero-filled 32-byte array,
        // which gives AES-256.
        byte[] keyArray = key.getBytes();
        byte[] tmpByte = new byte[32];
        if (keyArray.length > 0) {
            System.arraycopy(keyArray, 0, tmpByte, 0, Math.min(keyArray.length, tmpByte.length));
        }

        Log.d("PreAuthStorageHelper", "aes key = " + FuzzyStr.hideMiddle(new String(tmpByte)));
        // 转化成 JAVA 的密钥格式
        return new SecretKeySpec(tmpByte, AES_MODE);
    }

    //混淆key
    private byte[] getIV(String key) {
        // The Base64-decoded ik is the GCM nonce. Encryption and decryption must get the same ik.
        return Base64.decode(key, Base64.NO_WRAP);

    }

    /**
     * 加密
     *
     * @param content    加密原文
     * @param CORE_CODE  加密key
     * @param contentkey base64 字符串  加密混淆key
     * @return base64 字符串
     */
    public String encryptAES(String content, String CORE_CODE, String contentkey) throws Exception {
        // Null or empty input returns "" without encrypting, and callers treat "" as failure.
        if (TextUtils.isEmpty(content)) return "";
        // 创建 AES 加密算法
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // 初始化为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey(CORE_CODE),
                new IvParameterSpec(getIV(contentkey)));

        // 加密并获得密文
        byte[] secretBytes = cipher.doFinal(content.getBytes());

        // 将密文变成 base 64 格式，方便后面用于存储、传输。
        return Base64.encodeToString(secretBytes, Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param base64     base64 字符串
     * @param CORE_CODE  加密key
     * @param contentkey base64 字符串  加密混淆key
     * @return 解密后原文 字符串
     */
    public String decryptAES(String base64, String CORE_CODE, String contentkey) throws Exception {
        if (TextUtils.isEmpty(base64)) return "";
        // 解密之前，首先用 base 64 解码
        byte[] secretBytes = Base64.decode(base64.getBytes(),
                Base64.NO_WRAP);

        // 创建 AES 加密算法
        Cipher cipher = Cipher.getInstance(AES_MODE);

        // 初始化为解密模式，与加密模式区分开来
        cipher.init(Cipher.DECRYPT_MODE, getAESKey(CORE_CODE),
                new IvParameterSpec(getIV(contentkey)));

        // 解密并获得原文
        byte[] plainBytes = cipher.doFinal(secretBytes);

        return new String(plainBytes);
    }

}
