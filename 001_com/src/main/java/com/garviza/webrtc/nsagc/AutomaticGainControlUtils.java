package com.garviza.webrtc.nsagc;

/**
 * The webrtc automatic gain control (native), beside NoiseSuppressorUtils in the same library.
 */
public class AutomaticGainControlUtils {
    static {
        System.loadLibrary("garviza_ns");
    }

    public native long agcCreate();

    public native int agcFree(long agcInst);

    public native int agcInit(long agcInst, int minLevel, int maxLevel, int agcMode, int fs);

    public native int agcSetConfig(long agcInst, short targetLevelDbfs, short compressionGaindB, boolean limiterEnable);

    public native int agcProcess(long agcInst, short[] inNear, int numBands, int samples, short[] out, int inMicLevel,
                                 int outMicLevel, int echo, boolean saturationWarning);
}
