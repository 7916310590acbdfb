/*
 * Turns byte arrays into text for logging: one method returns fixed placeholder text, and the
 * other returns real uppercase hex.
 */
package com.velravik.sdk.device.util;

public class DataUtil {

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    @Deprecated
    public static String bytesToHex(byte[] bytes) {
        if (bytes==null) {
            return "null";
        }

        return "no more print img hex data";
    }

    public static String bytesToHex2(byte[] bytes) {
        if (bytes==null) {
            return "null";
        }

        // Each byte becomes two hex digits. Masking with 0xFF treats negative bytes as unsigned,
        // so byte -1 becomes 255 and prints as "FF", and 10 prints as "0A".
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
