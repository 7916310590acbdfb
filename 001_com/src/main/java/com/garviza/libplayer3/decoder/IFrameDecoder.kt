/*
 * Software decoder that turns one keyframe into a Bitmap. The constructor initializes the
 * FFmpeg-based core for the given codec id. decodeFrameToBitmap copies the bytes into a direct
 * buffer, sends them with pts 0, takes one frame and converts it.
 */
package com.garviza.libplayer3.decoder

import android.graphics.Bitmap
import com.garviza.foundation.logger.Log
import java.nio.ByteBuffer

/**
 * 将单个I帧解码为Bitmap的软解码器
 */
class IFrameDecoder(codecid: Int) : FFMpegDecoderCore() {
    companion object {
        private const val TAG = "player3/iframe"
    }

    init {
        Log.i(TAG, "init, codec type is $codecid")
        initDecoder(codecid, false)
    }

    /**
     * 解码I帧数据并转换为Bitmap，失败时返回null
     */
    fun decodeFrameToBitmap(idrFrameData: ByteArray?): Bitmap? {
        idrFrameData ?: return null

        val frameBuffer = ByteBuffer.allocateDirect(idrFrameData.size)
        frameBuffer.put(idrFrameData)
        //todo 解码，with pts
        sendSample(frameBuffer, 0, frameBuffer.limit(), 0L)

        // Null when the core yields no frame for this input.
        val jniAVFrame = receiveFrame() ?: return null

        var firstFrame: Bitmap? = null
        try {
            firstFrame = frameToBitmap(jniAVFrame.data, jniAVFrame.width, jniAVFrame.height)
        } catch (e: Exception) {
            Log.e(TAG, "decode frameToBitmap error", e)
        } finally {
            Log.i(TAG, "decode frameToBitmap finally")
            // Runs even when conversion throws, so the native frame buffer is released on every
            // path after a frame is received.
            releaseFrameBuffer(jniAVFrame.data)
        }
        return firstFrame
    }
}
