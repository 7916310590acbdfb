/*
 * VideoDecoder backed by the FFmpeg-based core. renderFrame records the dimensions and initializes
 * the core for the codec; readData then copies each sample into a reusable direct buffer, sends it
 * and drains every decoded frame into the GLES renderer. setRendererDisabled lets frames be
 * decoded and released without being queued. open does nothing, and isOpen reports whether the
 * core is initialized.
 */
package com.garviza.libplayer3.decoder

import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import com.lanlevio.adapter.lemon.VideoDecoder
import java.nio.ByteBuffer

class SoftwareDecoder(var renderer: GLESRenderer?) : FFMpegDecoderCore(), VideoDecoder {

    companion object {
        private const val TAG = "player3/swdec"

        init {
            System.loadLibrary("player3")
        }
    }

    // read-only property of VideoDecoder
    override var videoWidth = 0
    // read-only property of VideoDecoder
    override var videoHeight = 0

    private var renderPaused = false

    // 记录视频尺寸并初始化解码器
    override fun renderFrame(width: Int, height: Int, codecid: Int, idrFrameData: ByteArray) {
        videoWidth = width
        videoHeight = height
        super.initDecoder(codecid, true)
    }

    override fun open() = Unit

    override fun isOpen(): Boolean = this.initialized

    override fun readData(sample: ByteArray, length: Int, pts: Long): Long {
        if (!isOpen()) {
            Log.w(TAG, "decodeSample not running")
            return 0L
        }

        // 输入视频缓冲
        if (sample.size > frameBuffer.capacity()) {
            Log.w(TAG, "decode sample, recreate bytebuffer: ${sample.size}")
            frameBuffer = ByteBuffer.allocateDirect(sample.size)
        }
        frameBuffer.clear()
        frameBuffer.put(sample, 0, length)
        super.sendSample(frameBuffer, 0, length, pts)
        var framePTS = 0L
        var jniAVFrame: JniAVFrame?

        do {
            // todo yuv render
            // nativeReceiveFrame 返回null带上initialized判断避免直接退出死循环
            jniAVFrame = super.receiveFrame()
            jniAVFrame?.run frame@{
                // A frame without data returns 0 from readData itself, leaving the loop and
                // skipping any frames still queued.
                val decodeBuf = this.data ?: return 0L
                videoWidth = this.width
                videoHeight = this.height
                if (renderer != null && !renderPaused) {
                    renderer?.run {
                        queueTexture(
                            decodeBuf, 0, decodeBuf.limit(), 0, this@frame.width,
                            this@frame.height, this@frame.timestamp, 0
                        )
                    }
                } else {
                    // skip queueTexture
                    Log.d(TAG, "renderer is null, skip queueTexture")
                }
                // Released whether or not the frame was queued for rendering.
                super.releaseFrameBuffer(decodeBuf)
                framePTS = this.timestamp
            }
        } while (jniAVFrame != null && this.initialized)
        return framePTS
    }

    override fun setRendererDisabled(pause: Boolean) {
        this.renderPaused = pause
    }
}
