package com.garviza.libplayer3.audio;

import java.io.Closeable;

/**
 * Howling (acoustic feedback) suppression on 16-bit mono PCM, done in libplayer3's native code.
 * type is 1 for the talk (record) path and 2 for the playback path; each path has its own
 * settings, applied with setParams.
 */
public class HowlingSuppression implements Closeable {
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_PLAYBACK = 2;

    static {
        System.loadLibrary("player3");
    }

    private final int type;
    private long handle;
    private volatile boolean enabled = true;

    public HowlingSuppression(int type, int sampleRate) {
        this.type = type;
        handle = nativeCreate(sampleRate);
    }

    public int getType() {
        return type;
    }

    public void setEnableLogging(boolean enable) {
        nativeSetLogging(handle, enable);
    }

    /** Detection thresholds (dB), the lowest frequency checked (Hz) and the gain applied on howling. */
    public synchronized void setParams(boolean enabled, double paprThreshold, double ptprThreshold, double pnprThreshold, int pnprBinOffset,
                          double minFrequency, double gainRatio, double maxGainRatio, double gainBaseDbfs) {
        this.enabled = enabled;
        if (handle != 0) {
            nativeSetParams(handle, paprThreshold, ptprThreshold, pnprThreshold, pnprBinOffset, minFrequency, gainRatio, maxGainRatio, gainBaseDbfs);
        }
    }

    /** Processes little-endian 16-bit samples in place. */
    public synchronized void processBytes(byte[] pcm) {
        if (enabled && pcm != null && handle != 0) {
            nativeProcessBytes(handle, pcm, pcm.length / 2);
        }
    }

    @Override
    public synchronized void close() {
        if (handle != 0) {
            nativeFree(handle);
            handle = 0;
        }
    }

    private native long nativeCreate(int sampleRate);

    private native void nativeSetLogging(long handle, boolean enable);

    private native void nativeSetParams(long handle, double papr, double ptpr, double pnpr, int binOffset, double minFrequency,
                                        double gainRatio, double maxGainRatio, double gainBaseDbfs);

    private native int nativeProcessBytes(long handle, byte[] pcm, int samples);

    private native void nativeFree(long handle);
}
