/*
 * Reverses a Base64-plus-repeating-key-XOR encoding to recover a string.
 */
package com.lanlevio.adapter.lemon;

import android.util.Base64;

/**
 * Base64 + 循环 XOR 的字符串解码器（混淆，非加密）。
 */
public abstract class XorStringDecoder {

    public static final byte[] XOR_KEY = Base64.decode("WjxxLmsZhPMnnU6w", 2);

    /** 对 Base64 输入循环 XOR 反解返回原始字符串 */
    public static String decodeXor(String toDecrypt) {
        byte[] of = Base64.decode(toDecrypt, 2);
        byte[] inter = new byte[of.length];
        for (int i = 0; i < of.length; i++) {
            byte b = of[i];
            byte[] key = XOR_KEY;
            // The key repeats: with a key of length k, byte i uses key byte i % k, so byte k
            // reuses key byte 0.
            inter[i] = (byte) (b ^ key[i % key.length]);
        }
        return new String(inter);
    }
}
