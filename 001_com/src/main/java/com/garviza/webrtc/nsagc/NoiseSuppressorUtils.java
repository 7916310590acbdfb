/*
 * Java bindings to a native noise-suppression library, loaded when the class is first used; every
 * call after nsCreate passes the handle it returned.
 */
package com.garviza.webrtc.nsagc;

public class NoiseSuppressorUtils {
    static {
        System.loadLibrary("garviza_ns");
    }

    /**
     * Initialize the C Instance
     */
    public native long nsCreate();

    /**
     * Release the C Instance
     */
    public native int nsFree(long pCNCInt);

    public native int nsInit(long pCNCInt, int fs);

    public native int nsSetPolicy(long pCNCInt, int mode);

    public native int nsProcess(long pCNCInt, short pcm[], int lenSample, short noise[]);
}
