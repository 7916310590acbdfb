package com.lanlevio.adapter.lemon;

/**
 * G.711 A-law to 16-bit PCM: each A-law byte becomes one little-endian sample (two bytes).
 */
public final class G711Codec {

    private G711Codec() {
    }

    public static byte[] decodeToBytes(byte[] alaw) {
        byte[] pcm = new byte[alaw.length * 2];
        for (int i = 0; i < alaw.length; i++) {
            short sample = alawToLinear(alaw[i]);
            pcm[2 * i] = (byte) (sample & 0xff);
            pcm[2 * i + 1] = (byte) ((sample >> 8) & 0xff);
        }
        return pcm;
    }

    /**
     * ITU-T G.711 A-law expansion.
     */
    public static short alawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xff;
        int t = (a & 0x0f) << 4;
        int seg = (a & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else if (seg == 1) {
            t += 0x108;
        } else {
            t += 0x108;
            t <<= seg - 1;
        }
        return (short) ((a & 0x80) != 0 ? t : -t);
    }
}
