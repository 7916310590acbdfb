package com.lanlevio.adapter.lemon;

/**
 * 16-bit PCM sample conversion.
 */
public final class ShortArrayUtil {
    private ShortArrayUtil() {
    }

    /** Each sample becomes two little-endian bytes. */
    public static byte[] toBytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[i * 2] = (byte) samples[i];
            bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}
