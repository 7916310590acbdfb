/*
 * Computes the MD5 digest of a string and renders it as lowercase hexadecimal, returning null when
 * the algorithm is unavailable.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.log.Logger2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Md5Util {
    static {
        new HashMap<>();
        Pattern.compile("(http://|https://)[^\\s]*");
    }

    public static String md5Hex(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so a non-ASCII key can hash differently
            // on platforms with different defaults.
            byte[] btInput = md.digest(key.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : btInput) {
                int bt = b & 0xff;
                if (bt < 16) {// 判断是不是小于16，如果小于16，那么转化成16进制时，只有一位，而我们想要两位，所以添0补位
                    sb.append(0);// 添0
                }
                sb.append(Integer.toHexString(bt));// int转化成hex返回字符串
            }
            // Sixteen digest bytes at two characters each give a 32-character string.
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            String defaultTag = Logger2.defaultTag;
            // The failure is only logged; callers receive null.
            Logger2.debug("ADVISTA", e.toString());
        }
        return null;
    }

}
