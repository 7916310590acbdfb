package com.lanlevio.adapter.lemon;

/**
 * Hex text of byte arrays for logs, and the little-endian bytes of an int.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
    private static final int SUMMARY_BYTES = 32;

    /**
     * "0A1BFF" style, no separators; null gives "null".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public static String toHex(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /**
     * "0A 1B FF" style, a space between bytes.
     */
    public static String toHexDump(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(bytes[i] >> 4) & 0xF]).append(DIGITS[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    /**
     * The length and the hex of the first 32 bytes.
     */
    public static String toHexSummary(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        byte[] head = bytes;
        if (bytes.length > SUMMARY_BYTES) {
            head = new byte[SUMMARY_BYTES];
            System.arraycopy(bytes, 0, head, 0, SUMMARY_BYTES);
        }
        return "len=" + bytes.length + " " + bytesToHex(head) + (bytes.length > SUMMARY_BYTES ? "..." : "");
    }

    public static byte[] intToBytesLittleEndian(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
