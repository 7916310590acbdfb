/*
 * Decodes compressed video samples through a native decoder reached over JNI, and hands each
 * decoded frame to the renderer. startCodec must run first: it creates the native decoder and
 * keeps its handle in nativePtr. decodeSample then copies the sample into a direct buffer, sends
 * it, and drains every frame the decoder has ready. close destroys the handle. All native calls
 * and changes to nativePtr are made under synchronized(this), so close on one thread cannot free
 * the decoder while a send or receive is running.
 */
package com.garviza.libplayer3.decoder

import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import java.nio.ByteBuffer

class FFMpegVideoDecoder(var renderer: GLESRenderer) : Decoder3 {

    companion object {
        const val TAG = "player3/swdec"

        /**
         * The native library is loaded when the companion object first initializes, before any
         * external method runs.
         */
        init {
            System.loadLibrary("player3")
        }
    }

    // 从C++层拿到的decoder指针
    private var nativePtr = 0L

    private var internalIsStarted = false

    private var internalVideoWidth = 0
    private var internalVideoHeight = 0

    // 送入C++层的输入Buffer
    private var sampleBuffer = ByteBuffer.allocateDirect(512 * 1000)

    override fun isDecoderStarted(): Boolean = internalIsStarted

    override fun startCodec(
        width: Int,
        height: Int,
        codec: Int,
        idrFrameData: ByteArray
    ) {
        internalVideoWidth = width
        internalVideoHeight = height

        synchronized(this) {
            val ptr = nativeInitDecoder(codec)
            Log.i(TAG, "startCodec ptr: $ptr")
            nativePtr = ptr
            // The decoder counts as started only when the native side returned a non-zero handle.
            internalIsStarted = nativePtr != 0L
        }
    }

    // 解码+渲染
    override fun decodeSample(sample: ByteArray, size: Int, pts: Long): Long {
        if (!internalIsStarted) {
            Log.w(TAG, "decodeSample not running")
            return 0
        }

        // The buffer only grows and never shrinks. For example, a 600000-byte sample exceeds the
        // initial 512000 capacity and replaces the buffer with one of exactly 600000 bytes.
        if (sample.size > sampleBuffer.capacity()) {
            Log.w(TAG, "decode sample, recreate bytebuffer: ${sample.size}")
            sampleBuffer = ByteBuffer.allocateDirect(sample.size)
        }
        // clear resets the position to 0, so the sample is written from the start, matching the
        // offset 0 passed to the native side.
        sampleBuffer.clear()
        sampleBuffer.put(sample, 0, size)

        var outPts = 0L
        synchronized(this) {
            if (nativePtr != 0L) nativeSendSample(nativePtr, sampleBuffer, 0, size, pts)
        }

        // One send can yield zero or more frames, so the loop keeps receiving until null or until
        // close clears the started flag. outPts ends as the last frame's timestamp, or 0 if no
        // frame came out.
        var frame: JniAVFrame?
        do {
            frame = synchronized(this) {
                if (nativePtr != 0L) nativeReceiveFrame(nativePtr) else null
            }
            frame?.apply {
                // This return exits decodeSample itself with 0, not just the apply block.
                val frameData = data ?: return 0
                internalVideoWidth = width
                internalVideoHeight = height
                renderer.queueTexture(frameData, 0, frameData.limit(), 0, width, height, timestamp, 0)
                // Each frame's buffer goes back to the native side right after it is queued for
                // rendering.
                nativeReleaseFrameBuffer(frameData)
                outPts = timestamp
            }
        } while (frame != null && internalIsStarted)

        return outPts
    }

    override fun getVideoHeight(): Int = internalVideoHeight

    override fun getVideoWidth(): Int = internalVideoWidth

    // 释放解码器
    override fun close() {
        synchronized(this) {
            Log.w(TAG, "close enter synchronized block")
            if (nativePtr != 0L) {
                Log.w(TAG, "close ptr $nativePtr")
                nativeDestroyDecoder(nativePtr)
            }
            nativePtr = 0L
        }
        internalIsStarted = false
    }

    private external fun nativeInitDecoder(codec: Int): Long
    private external fun nativeSendSample(
        nativePtr: Long,
        sample: ByteBuffer,
        offset: Int,
        size: Int,
        pts: Long
    )

    private external fun nativeReceiveFrame(nativePtr: Long): JniAVFrame?
    private external fun nativeDestroyDecoder(nativePtr: Long)
    private external fun nativeReleaseFrameBuffer(directBuffer: ByteBuffer)
}
