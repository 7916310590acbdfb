/*
 * Java wrapper over a native SoundTouch instance from the soundtouch library. The constructor
 * creates the native object and keeps its handle, and each setter and toProcessFile pass that
 * handle to a native method. close frees the native object and zeroes the handle. callBackBuffer
 * hands a rate and buffer to the single registered listener.
 */
package com.velravik.sdk.device.util;

import com.garviza.foundation.logger.Log;

public final class SoundTouch {

    /**
     * Native instance handle; 0 before the constructor sets it and after close.
     */
    long handle = 0;

    static {
        // Runs once at class load, and a failed load makes the class unusable. TAG is a
        // compile-time constant, so it can be used here before its declaration.
        System.loadLibrary("soundtouch");
        Log.i(SoundTouch.TAG, "loadLibrary soundtouch ok.");
    }

    /**
     * Get SoundTouch library version string
     */
    public static final native String getVersionString();


    /**
     * Get description of last error
     */
    public static final native String getErrorString();

    /**
     * The returned value is what every later native call receives as handle.
     */
    private static final native long newInstance();


    private OnCallBackBufferListener onCallBackBufferListener;

    public static final String TAG = "SoundTouch";

    public SoundTouch() {
        handle = newInstance();
    }

    /**
     * Sets new rate control value.
     */
    public void setSpeed(float rate) {
        setSpeed(handle, rate);
    }

    /**
     * Sets the pitch change in semitones.
     */
    public void setPitchSemiTones(float adjustedpitchSemiTones) {
        Log.d(TAG, "setPitchSemiTones() called with: pitch = [" + adjustedpitchSemiTones + "]");
        setPitchSemiTones(handle, adjustedpitchSemiTones);
    }

    /**
     * Sets new tempo value.
     */
    public void setTempo(float tempo) {
        Log.d(TAG, "setTempo() called with: tempo = [" + tempo + "]");
        setTempo(handle, tempo);
    }

    /**
     * 使用SoundTouch 变声
     */
    public void toProcessFile(final short[] mBuffer, final int mRate, final int mNumSamples) {
        Log.d(TAG, "toProcessFile mBuffer :" + mBuffer.length);
        // The sample rate, the given sample count and the array length are all passed to native
        // code, which reads mBuffer directly.
        processFile(handle, mRate, mNumSamples, mBuffer.length, mBuffer);
    }


    public interface OnCallBackBufferListener {
        void onCallBackBuffer(int mRate, short[] mBuffer);
    }

    //用于回调
    public void callBackBuffer(int mRate, short[] mBuffer) {
        // Without a listener the buffer is silently dropped and nothing is logged.
        if (onCallBackBufferListener != null) {
            Log.d(TAG, "toProcessFile callBackBuffer :" + mBuffer.length);
            onCallBackBufferListener.onCallBackBuffer(mRate, mBuffer);
        }
    }

    /**
     * After close, any further call passes handle 0 to native code, so the object should not be
     * used again.
     */
    public void close() {
        deleteInstance(handle);
        handle = 0;
    }


    private final native void setTempo(long handle,
                                       float tempo);

    private final native void setPitchSemiTones(long handle,
                                                float adjustedpitchSemiTones);

    private final native void setSpeed(long handle,
                                       float rate);


    private final native void processFile(long handle,
                                          int mRate, int mNumSamples,
                                          int length,
                                          short[] mBuffer);

    private final native void deleteInstance(long handle);


    public void setOnCallBackBufferListener(OnCallBackBufferListener onCallBackBufferListener) {
        // Only one listener is kept: a new one replaces the previous, and null removes it.
        this.onCallBackBufferListener = onCallBackBufferListener;
    }
}
