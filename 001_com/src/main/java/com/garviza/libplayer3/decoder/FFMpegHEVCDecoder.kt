/*
 * Decodes HEVC in software through a native library and hands each decoded frame to a GLES
 * renderer. startCodec creates the native decoder handle. decodeSample copies a sample into a
 * direct buffer, sends it to native code and drains decoded frames into the renderer. close
 * destroys the handle. The handle is shared state guarded by synchronized(this), and every native
 * call first checks that it is nonzero.
 */
package com.garviza.libplayer3.decoder

import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import java.nio.ByteBuffer

class FFMpegHEVCDecoder(var renderer: GLESRenderer) : Decoder3 {
    companion object {
        const val TAG = "player3/swdec"

        init {
            // The native library loads once, when the companion is first initialized, before any
            // external method can run.
            System.loadLibrary("player3")
        }
    }

    /**
     * Zero means no native decoder exists; startCodec sets it and close clears it.
     */
    private var nativePtr = 0L
    /**
     * A direct buffer lets native code read sample bytes in place; it is replaced by a larger one
     * when a sample exceeds its capacity.
     */
    private var sampleBuffer = ByteBuffer.allocateDirect(512000)

    private var internalIsStarted = false
    private var internalVideoWidth = 0
    private var internalVideoHeight = 0

    override fun close() {
        synchronized(this) {
            Log.w(TAG, "close enter synchronized block")
            if (nativePtr != 0L) {
                Log.w(TAG, "close ptr $nativePtr")
                nativeDestroyDecoder(nativePtr)
            }
            // Resetting under the lock makes any later native call in decodeSample see zero and
            // skip.
            nativePtr = 0
        }
        internalIsStarted = false
    }

    private external fun nativeDestroyDecoder(ptr: Long)

    /**
     * Returns the timestamp of the last frame queued during this call, or 0 when no frame is
     * produced.
     */
    override fun decodeSample(sample: ByteArray, size: Int, pts: Long): Long {
        if (internalIsStarted == false) {
            Log.w(TAG, "decodeSample not running")
            return 0L
        }

        if (sample.size > sampleBuffer.capacity()) {
            Log.w(TAG, "decode sample, recreate bytebuffer: ${sample.size}")
            sampleBuffer = ByteBuffer.allocateDirect(sample.size)
        }

        var ret: Long = 0L

        // clear resets the position to 0 so each sample is written from the start; the byte count
        // is then passed explicitly as size.
        sampleBuffer.clear()
        sampleBuffer.put(sample, 0, size)
        synchronized(this) {
            if (nativePtr != 0L) {
                nativeSendSample(nativePtr, sampleBuffer, 0, size, pts)
            }
        }

        while (true) {
            var frame: JniAVFrame?
            synchronized(this) {
                if (nativePtr != 0L) {
                    frame = nativeReceiveFrame(nativePtr)
                } else {
                    frame = null
                }
            }
            if (frame != null) {
                val buffer = frame!!.data
                if (buffer == null) {
                    // A frame without data ends the call with 0, even if earlier frames were
                    // already queued in this loop.
                    return 0L
                }

                internalVideoWidth = frame!!.width
                internalVideoHeight = frame!!.height
                renderer.queueTexture(buffer, 0, buffer.limit(), 0, frame!!.width, frame!!.height, frame!!.timestamp, 0)
                // The frame buffer goes back to native code only after queueTexture has returned.
                nativeReleaseFrameBuffer(buffer)
                ret = frame!!.timestamp
            }

            // keep draining decoded frames while the decoder is running
            if (frame == null) {
                break
            }

            // If close clears the flag from another thread, the drain loop ends.
            if (internalIsStarted == false) {
                break
            }
        }

        return ret
    }

    override fun getVideoHeight(): Int {
        return internalVideoHeight
    }

    override fun getVideoWidth(): Int {
        return internalVideoWidth
    }

    override fun isDecoderStarted(): Boolean {
        return internalIsStarted
    }

    override fun startCodec(width: Int, height: Int, idrFrameData: ByteArray) {
        internalVideoWidth = width
        internalVideoHeight = height

        synchronized(this) {
            val ptr = nativeInitDecoder()
            Log.i(TAG, "startCodec ptr: $ptr")
            nativePtr = ptr

            // A zero handle from native init leaves the decoder not started, so decodeSample
            // returns 0.
            internalIsStarted = nativePtr != 0L
        }
    }

    private external fun nativeInitDecoder(): Long
    private external fun nativeSendSample(ptr: Long, buffer: ByteBuffer, offset: Int, size: Int, pts: Long)
    private external fun nativeReceiveFrame(ptr: Long): JniAVFrame?
    private external fun nativeReleaseFrameBuffer(buffer: ByteBuffer)

}
