/*
 * Java wrapper around a native audio library that is loaded once in the static initializer. Each
 * instance owns a native handle from newInstance, and every setter and processFile passes it back.
 * close frees the handle and zeroes it, so later calls would pass 0 to the native side. Results
 * come back through callBackBuffer, which forwards to the listener when one is set.
 */
package com.velravik.sdk.device.util;

import com.garviza.foundation.logger.Log;

/**
 * 对soundtouch库的封装
 */
public final class SoundTouch {

    /**
     * 0 means no native instance, either before construction finishes or after close.
     */
    long handle = 0;

    private OnCallBackBufferListener onCallBackBufferListener;
    public static final String TAG = "SoundTouch";

    static {
        // If the library cannot be loaded, loadLibrary throws UnsatisfiedLinkError and this class
        // fails to initialize.
        System.loadLibrary("soundtouch");
        Log.i(TAG, "loadLibrary soundtouch ok.");
    }

    public SoundTouch() {
        handle = newInstance();
    }

    public void close() {
        deleteInstance(handle);
        handle = 0;
    }

    public void setTempo(final float newTempo) {
        Log.d(TAG, "setTempo() called with: tempo = [" + newTempo + "]");
        setTempo(handle, newTempo);
    }

    public void setPitchSemiTones(final float newPitch) {
        Log.d(TAG, "setPitchSemiTones() called with: pitch = [" + newPitch + "]");
        setPitchSemiTones(handle, newPitch);
    }

    public void setSpeed(final float newTempo) {
        // Despite the parameter name, the value goes to the native rate setter.
        setSpeed(handle, newTempo);
    }

    public void toProcessFile(short[] mBuffer, int maxSamples, int featureLen) {
        Log.d(TAG, "toProcessFile mBuffer :" + mBuffer.length);
        // featureLen is passed as inBuffLen and mBuffer's length as outBuffLen, with mBuffer
        // itself as outBuff. A null mBuffer throws in the log line before the native call.
        processFile(handle, maxSamples, featureLen, mBuffer.length, mBuffer);
    }

    public void callBackBuffer(int maxSamples, short[] outBuff) {
        // With no listener set, the buffer is dropped without logging.
        if (onCallBackBufferListener != null) {
            Log.d(TAG, "toProcessFile callBackBuffer :" + outBuff.length);
            onCallBackBufferListener.onCallBackBuffer(maxSamples, outBuff);
        }
    }

    public void setOnCallBackBufferListener(OnCallBackBufferListener onCallBackBufferListener) {
        this.onCallBackBufferListener = onCallBackBufferListener;
    }

    /**
     * Get SoundTouch library version string
     */
    public final native static String getVersionString();

    /**
     * Get SoundTouch error string.
     */
    public final native static String getErrorString();


    /**
     * @return Native class instance handle
     */
    private static final native long newInstance();


    /**
     * Deletes class instance handle
     */
    private final native void deleteInstance(long handle);

    /**
     * Sets new rate control value.
     */
    private final native void setSpeed(long handle, float newRate);


    /**
     * Sets new tempo control value.
     */
    private final native void setTempo(long handle, float newTempo);


    /**
     * Sets pitch change in semi-tones compared to the original pitch.
     */
    private final native void setPitchSemiTones(long handle, float newPitch);

    /**
     * 处理指定流
     */
    private final native void processFile(long handle, int maxSamples, int inBuffLen, int outBuffLen, short[] outBuff);

    public interface OnCallBackBufferListener {
        void onCallBackBuffer(int len, short[] outBuffer);
    }
}
