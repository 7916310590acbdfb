package com.lanlevio.adapter.lemon;

/**
 * Mixes two 16-bit little-endian PCM buffers for the recording: each sample of dst becomes the sum
 * of the two samples, clamped to the 16-bit range. owner is the frame queue the buffers belong to.
 */
public final class PcmMixer {
    private PcmMixer() {
    }

    public static void mixPcm(PlayerEvents.FrameSource owner, byte[] src, byte[] dst, int length) {
        int n = Math.min(length, Math.min(src.length, dst.length)) & ~1;
        for (int i = 0; i < n; i += 2) {
            int mixed = (short) ((src[i] & 0xff) | (src[i + 1] & 0xff) << 8) + (short) ((dst[i] & 0xff) | (dst[i + 1] & 0xff) << 8);
            mixed = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed));
            dst[i] = (byte) mixed;
            dst[i + 1] = (byte) (mixed >> 8);
        }
    }
}
