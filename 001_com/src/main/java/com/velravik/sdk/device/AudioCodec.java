/*
 * Native audio codec methods that open and close an encoder and a decoder, convert byte buffers of
 * a given length, and report init state; every call needs the native library already loaded.
 */
package com.velravik.sdk.device;

public class AudioCodec {
    public native boolean openEncoder(int CodeType);

    public native boolean openDecoder(int CodeType);

    public native void closeEncoder();

    public native void closeDecoder();

    public native int encode(byte[] pcmIn, int length, byte[] aacOut);

    public native int decode(byte[] aacIn, int len, byte[] pcmOut);

    public native boolean isEncoderInited(int bits);

    public native boolean isDecoderInited(int bits);
}
