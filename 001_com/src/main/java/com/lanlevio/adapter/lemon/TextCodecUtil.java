/*
 * Static helpers for text: left padding, converting bytes to and from lowercase hex, splitting
 * delimited numbers into int arrays, SHA-1 hex digests and Base64 decoding. sha1Hex passes its
 * digest through bytesToHex, and splitCommaToInts runs through splitToInts and parseIntOrZero.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextCodecUtil {
    /**
     * Pad text on the left to the specified length
     */
    public static String padLeft(String text, int wantedLength, char padding) {
        // Example: padLeft("7", 3, '0') appends two zeros and then the text, giving "007". Text
        // that is already as long or longer is returned unchanged and is never truncated.
        if (text.length() >= wantedLength) return text;
        StringBuilder sb = new StringBuilder(wantedLength);
        for (int len = text.length(); len < wantedLength; len++)
            sb.append(padding);
        sb.append(text);
        return sb.toString();
    }

    /**
     * byte[]转16进制字符串
     * @param bytes the bytes to convert in a hex string
     * @return hex string
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading
            // zero so that each byte becomes exactly two hex digits; for example, 10 gives "0a".
            if (digital < 0)
                digital += 256;
            if (digital < 16)
                md5str.append("0");
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * 将以flag分隔的字符串解析成int数组
     */
    public static int[] splitToInts(String sParam, String flag){
        // Null or empty input returns null rather than an empty array.
        if (TextUtils.isEmpty(sParam)) {
            return null;
        }

        // flag is a regular expression for String.split, which drops trailing empty pieces. A
        // non-numeric piece becomes 0, so "1,x,3" gives [1, 0, 3].
        String[] sValue = sParam.split(flag);
        int[] value = new int[sValue.length];

        for (int i = 0; i < sValue.length; i ++) {
            value[i] = parseIntOrZero(sValue[i]);
        }

        return value;
    }

    public static int parseIntOrZero(String s) {
        int ret = 0;
        try {
            ret = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 将a,b,c...格式的字符串解析成int数组
     */
    public static int[] splitCommaToInts(String sParam){
        return splitToInts(sParam, ",");
    }

    public static byte[] hexToBytes(String abc) {
        // Non-hex characters are removed first, and len rounds down, so an odd last digit is
        // ignored: "0a:ff:1" gives two bytes, 0x0a and 0xff.
        String cs = abc.replaceAll("[^0-9a-fA-F]", "");
        int len = cs.length() / 2;
        byte[] ans = new byte[len];
        for (int i = 0; i < len; i++) {
            // 每次取两位16进制字符解码
            int value = Integer.parseInt(cs.substring(i * 2, i * 2 + 2), 16);
            // 赋值到数组
            ans[i] = (byte) value;
        }
        // 返回数组
        return ans;
    }

    public static String sha1Hex(String data) {
        // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset.
        byte[] dataBytes = data.getBytes();
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(dataBytes);
            byte[] result = sha1.digest();
            return bytesToHex(result);
        } catch (NoSuchAlgorithmException nsae) {
            return null;
        }
    }

    public static byte[] base64Decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
