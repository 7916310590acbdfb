/*
 * Wraps a native audio codec object in a Kotlin Closeable. It keeps the handle returned by
 * nativeCreate and passes it to a matching external function on every public call. Callers open a
 * decoder or encoder for a format, run buffers through decode or encode, and close each one
 * separately. Finally they call close to release the native object.
 */
package com.velravik.sdk.device

import com.garviza.foundation.logger.Log
import java.io.Closeable

class AudioCodecManager : Closeable {

    /**
     * Native handle created during construction; close sets it to 0, so any later call passes 0 to
     * the native side.
     */
    private var nativeHandle: Long

    init {
        nativeHandle = nativeCreate()
        Log.d(TAG, "nativeCreate nativeHandle=$nativeHandle")
    }

    override fun close() {
        Log.i(TAG, "close()")
        nativeRelease(nativeHandle)
        // Clearing the field after release keeps the old handle value from being handed to native
        // code again.
        nativeHandle = 0
    }

    fun closeDecoder() {
        nativeCloseDecoder(nativeHandle)
    }

    fun closeEncoder() {
        nativeCloseEncoder(nativeHandle)
    }

    /**
     * The input buffer, its length and the output buffer go straight to native code, and the Int
     * returned by nativeDecode comes back unchanged.
     */
    fun decode(input: ByteArray?, inputLength: Int, output: ByteArray?): Int {
        return nativeDecode(nativeHandle, input, inputLength, output)
    }

    fun encode(input: ByteArray?, inputLength: Int, output: ByteArray?): Int {
        return nativeEncode(nativeHandle, input, inputLength, output)
    }

    fun isDecoderInited(format: Int): Boolean {
        return nativeIsDecoderInited(nativeHandle, format)
    }

    fun isEncoderInited(format: Int): Boolean {
        return nativeIsEncoderInited(nativeHandle, format)
    }

    fun openDecoder(format: Int): Boolean {
        return nativeOpenDecoder(nativeHandle, format)
    }

    fun openEncoder(format: Int): Boolean {
        return nativeOpenEncoder(nativeHandle, format)
    }

    external fun nativeCloseDecoder(handle: Long)
    external fun nativeCloseEncoder(handle: Long)
    external fun nativeCreate(): Long
    external fun nativeDecode(
            handle: Long,
            inBuff: ByteArray?,
            inLen: Int,
            outBuff: ByteArray?): Int

    external fun nativeEncode(
            handle: Long,
            inBuff: ByteArray?,
            inLen: Int,
            outBuff: ByteArray?): Int

    external fun nativeIsDecoderInited(handle: Long, format: Int): Boolean
    external fun nativeIsEncoderInited(handle: Long, format: Int): Boolean
    external fun nativeOpenDecoder(handle: Long, format: Int): Boolean
    external fun nativeOpenEncoder(handle: Long, format: Int): Boolean
    external fun nativeRelease(handle: Long)

    companion object {
        private const val TAG = "AudioCodecManager"
    }
}
