/*
 * Wraps a native video decoder handle: initDecoder creates it for a codec type and decode mode,
 * sendSample feeds encoded data, receiveFrame pulls decoded frames as JniAVFrame, and
 * frameToBitmap and releaseFrameBuffer convert or free native frame buffers. Sending, receiving
 * and destroying lock on this instance and do nothing once the handle is zero, so destroying
 * through close, finalize or a direct call cannot free the decoder while a send or receive holds
 * the lock.
 */
package com.garviza.libplayer3.decoder;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FFMpegDecoderCore implements Closeable {

    public static final String LIBRARY_NAME = "player3/ffmpeg_core";
    static {
        System.loadLibrary("player3");
    }

    public boolean          initialized = false;
    public        long      nativeHandle;
    /**
     * Direct buffer of 5 * 1024 * 100 = 512000 bytes; direct allocation lets native code address
     * its memory.
     */
    public ByteBuffer frameBuffer = ByteBuffer.allocateDirect(5 * 1024 * 100);

    public FFMpegDecoderCore() {
        nativeHandle = 0;
    }

    /**
     * init decoder
     *
     * @param mineType        视频编码类型
     * @param isSoftwareLevel 是否软解
     * @return 返回是否初始化成功
     */
    public boolean initDecoder(int mineType, boolean isSoftwareLevel) {
        nativeHandle = nativeInitDecoder(mineType, isSoftwareLevel);
        // A zero handle from native init means failure, and initialized mirrors that.
        initialized = nativeHandle != 0;
        return initialized;
    }

    public void destroyDecoder() {
        synchronized (this) {
            // The early return makes destroy repeatable: later calls from close or finalize find a
            // zero handle and do nothing.
            if (nativeHandle == 0) {
                return;
            }

            nativeDestroyDecoder(nativeHandle);
            initialized = false;
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        destroyDecoder();
    }

    private native long nativeInitDecoder(int mineType, boolean isSoftwareLevel);

    private native void nativeDestroyDecoder(long nativeHandle);

    private native void nativeSendSample(long nativeHandle, ByteBuffer buffer, int offset, int size, long pts);

    /**
     * Sends an encoded sample to the native decoder; does nothing once the decoder is destroyed.
     *
     * @param pts 解码的时间戳
     */
    public void sendSample(ByteBuffer buffer, int size, int startCode , long pts) {
        synchronized (this) {
            if (nativeHandle == 0) {
                return;
            }
            nativeSendSample(nativeHandle, buffer, size, startCode, pts);
        }
    }

    private native void nativeReleaseFrameBuffer(ByteBuffer frameBuffer);

    @Nullable
    private native JniAVFrame nativeReceiveFrame(long nativeHandle);

    public void releaseFrameBuffer(ByteBuffer byteBuffer){
        nativeReleaseFrameBuffer(byteBuffer);
    }

    @Nullable
    public JniAVFrame receiveFrame() {

        synchronized (this) {
            if (nativeHandle == 0) {
                // After destroy this returns null, just as it may when native code has no frame to
                // give.
                return null;
            }
            return nativeReceiveFrame(nativeHandle);
        }
    }

    @Nullable
    private native Bitmap nativeFrameToBitmap(@Nullable ByteBuffer frameBuffer, int width, int height);

    @Nullable
    public Bitmap frameToBitmap(@Nullable ByteBuffer frameBuffer, int width, int height) {
        // This checks neither the handle nor the lock, so it does not depend on the decoder's
        // state.
        return nativeFrameToBitmap(frameBuffer, width, height);
    }

    @Override
    public void close() throws IOException {
        destroyDecoder();
    }
}
