package com.lanlevio.adapter.lemon

import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Process
import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/**
 * A disposable, single shot android hardware hevc decoder
 */
class MediaCodecDecoder @Throws(IOException::class) constructor(var renderer: GLESRenderer?)
    : VideoDecoder {

    companion object {

        const val TAG = "player3/mediacodec"

        init {
            System.loadLibrary("player3")
        }

        /**
         * Bit rate is set to one bit per pixel, e.g. 1920x1080 gives 2,073,600. csd-0 is left
         * unset only when extraction returns null.
         */
        fun createFormat(width: Int, height: Int, idrFrameData: ByteArray): MediaFormat {
            val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height)
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 20)
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height)
            // parameter sets of the idr frame go to csd-0
            val csd0 = extractParameterSets(idrFrameData)
            if (null != csd0) {
                format.setByteBuffer("csd-0", csd0)
            }
            return format
        }

        /**
         * Returns the parameter-set NAL units (types 32, 33, 34) found before the first type in
         * 0..31. Each is written after a four-byte start code. A NAL is only written when the next
         * start code is found. Empty input gives an empty buffer, not null; null only comes from a
         * write failure.
         */
        private fun extractParameterSets(bs: ByteArray): ByteBuffer? {
            ByteArrayOutputStream().use { bo ->
                // parameter sets are written with the annex B four-byte start code: 0x00 0x00 0x00 0x01
                val iframe_prefix = byteArrayOf(0x0, 0x0, 0x0, 0x1)
                // -1 means no NAL seen yet, so the first start code writes nothing.
                var j = -1
                var pos = 0
                var zeros = 0
                var payload_start = 0
                while (pos < bs.size) {
                    // zeros >= 2 matches both 0x000001 and 0x00000001 start codes.
                    if (zeros >= 2 && bs[pos].toInt() == 1) {
                        // 0x000001 is found
                        val payload_end = pos - zeros
                        // We found a NAL
                        when (j) {
                            // The payload runs from its header byte up to payload_end. The zero
                            // bytes of the next start code are dropped, e.g. three zeros before
                            // 0x01 give payload_end = pos - 3.
                            32, 33, 34 -> {
                                try {
                                    // found VPS | SPS | PPS
                                    bo.write(iframe_prefix)
                                    bo.write(bs, payload_start, payload_end - payload_start)
                                } catch (e: IOException) {
                                    return null
                                }
                            }
                            else -> {
                            }
                        }
                        // HEVC NAL unit type is taken from the first byte of the NAL header
                        j = bs[++pos].toInt() shr 1 and 63
                        if (j in 0..31) {
                            // first VCL NAL reached, all parameter sets are collected
                            break
                        }
                        // pos is now at the NAL header byte, so the header is kept in the payload.
                        payload_start = pos
                    }
                    if (bs[pos].toInt() == 0x0) {
                        zeros++
                    } else {
                        zeros = 0
                    }
                    pos++
                }

                return ByteBuffer.wrap(bo.toByteArray())
            }
        }
    }

    override var videoWidth: Int = 0
        private set
    override var videoHeight: Int = 0
        private set
    private var opened: Boolean = false
    private var rendererDisabled: Boolean = false
    override fun setRendererDisabled(disabled: Boolean) {
        this.rendererDisabled = disabled
    }
    private var lastPresentationTimeUs: Long = 0
    @Volatile
    private var closed: Boolean = false
    private var dequeueError: Exception? = null

    /**
     * when set, the decoder should drop frames until it sees a frame with timestamp bigger or equal to this dropUntilTimeUs
     */
    private var dropUntilTimeUs = 0L
    private var dropFrameCount = 0

    /**
     * Created in the constructor, which is why it is declared to throw IOException.
     */
    private val codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC)

    private val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    /**
     * Drains decoded output until closed is set. It then stops and releases the codec itself, so
     * close() only releases the codec when this thread was never started.
     */
    inner class ConsumerThread : Thread() {

        var windowStartMs: Long = 0
        var frameCount = 0

        override fun run() {
            Log.w(TAG, "consumer thread begin running")
            windowStartMs = System.currentTimeMillis()

            // 尝试设置线程优先级
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY)
            } catch (e: Exception) {
                Log.e(TAG, "consumer thread set priority error " + e, e)
            }
            while (!closed) {
                try {
                    // timeout is in us
                    val outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 6 * 1000)
                    if (outputBufferIndex >= 0) {
                        // Size is read from the output format on each frame so a mid-stream
                        // resolution change is picked up.
                        val width = codec.outputFormat.getInteger(MediaFormat.KEY_WIDTH)
                        val height = codec.outputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                        videoWidth = width
                        videoHeight = height
                        val img: Image? = codec.getOutputImage(outputBufferIndex)
                        if (img != null) {
                            // A frame is dropped only while its pts is below dropUntilTimeUs and
                            // the budget is above zero, so at most 8 frames are dropped after
                            // open(). If no sample has been queued since open(), dropUntilTimeUs
                            // is 0, nothing is below it, and the first frame clears the drop
                            // state.
                            if (dropUntilTimeUs != 0L || dropFrameCount > 0) {
                                if (bufferInfo.presentationTimeUs < dropUntilTimeUs && dropFrameCount > 0) {
                                    dropFrameCount--
                                    Log.w(TAG, "markDropBufferedFrames skip queueYuvImage waiting for $dropUntilTimeUs, current is ${bufferInfo.presentationTimeUs}")
                                } else {
                                    // reset it!
                                    Log.w(TAG, "markDropBufferedFrames received ${bufferInfo.presentationTimeUs} or limit $dropFrameCount reached")
                                    dropFrameCount = 0
                                    dropUntilTimeUs = 0
                                    val rdr = renderer
                                    if (rdr != null && !rendererDisabled) {
                                        // post y-uv image to opengl, render as usual
                                        rdr.queueYuvImage(img, 0, 0)
                                    } else {
                                        // release the Y-UV image immediately
                                        Log.d(TAG, "renderer is null, skip queueYuvImage")
                                    }
                                }
                            } else {
                                val rdr = renderer
                                if (rdr != null && !rendererDisabled) {
                                    // post y-uv image to opengl, render as usual
                                    rdr.queueYuvImage(img, 0, 0)
                                } else {
                                    // release the Y-UV image immediately
                                    Log.d(TAG, "renderer is null, skip queueYuvImage")
                                }
                            }
                            // Dropped frames are counted too, so this is a decode rate, not a
                            // render rate.
                            frameCount++
                            if (System.currentTimeMillis() - windowStartMs > 1000) {
                                Log.i(TAG, "$windowStartMs decode frame count in second= $frameCount")
                                frameCount = 0
                                windowStartMs = System.currentTimeMillis()
                            }
                        }
                        // Released on every path, even when no image was returned. Render is false
                        // because output goes through getOutputImage, not a surface.
                        codec.releaseOutputBuffer(outputBufferIndex, false)
                        // Updated for dropped frames too.
                        lastPresentationTimeUs = bufferInfo.presentationTimeUs
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "consumer thread exception, e: $e", e)
                    dequeueError = e
                    closed = true
                }
            }
            // release() is in finally so it still runs when stop() throws, e.g. if the codec was
            // never started.
            try {
                codec.stop()
            } catch (e: Exception) {
                Log.e(TAG, "consumer thread, maybe not started $e", e)
            } finally {
                codec.release()
            }
            Log.w(TAG, "consumer thread finish running")

        }
    }

    /**
     * consumer thread, started together with the codec.
     */
    private val consumerThread: ConsumerThread = ConsumerThread()

    /**
     * Only codecType 4 is accepted; anything else throws. The codec must be configured and started
     * before the consumer thread begins dequeuing. A Thread can only be started once, so a second
     * call throws.
     */
    override fun renderFrame(width: Int, height: Int, codecType: Int, idrFrameData: ByteArray) {
        Log.i(TAG, "startCodec: mediacodec name is: ${codec.name}, codec: $codecType")

        if (codecType == 4) {
            videoWidth = width
            videoHeight = height
            val format = createFormat(width, height, idrFrameData)
            codec.configure(format, null, null, 0)
            codec.start()
            consumerThread.start()
            opened = true
            closed = false
        } else {
            // unsupported yet, throw ex !!!
            throw IllegalArgumentException("player3/mediacodec currently only support H265, should fallback to sw decoder")
        }
    }

    private fun queueSample(sample: ByteArray, size: Int, presentationTimeUs: Long) {
        // The first sample queued after open() becomes the drop target.
        if (dropUntilTimeUs == 0L && dropFrameCount > 0) {
            Log.w(TAG, "markDropBufferedFrames, set expect $presentationTimeUs")
            dropUntilTimeUs = presentationTimeUs
        }

        // use timeout here to block when can not deque a buffer
        val inputBufferIndex = codec.dequeueInputBuffer(5 * 1000_000)
        if (inputBufferIndex >= 0) {
            val inputBuffer = codec.getInputBuffer(inputBufferIndex)
            if (null != inputBuffer) {
                inputBuffer.clear()
                // Throws BufferOverflowException if size exceeds the input buffer capacity.
                inputBuffer.put(sample, 0, size)
                codec.queueInputBuffer(inputBufferIndex, 0, size, presentationTimeUs, 0)
            }
        } else {
            // no free input buffer in time, the sample is skipped
            Log.e(TAG, "decodeSample -> queueInput -> unexpected no input buffer after 5s !!")
        }
    }

    /**
     * Does not start the codec. It arms dropping of up to 8 already-buffered output frames.
     */
    override fun open() {
        // mark frames which the timestamp is lower than now as skip
        Log.w(TAG, "markDropBufferedFrames")
        dropUntilTimeUs = 0L
        dropFrameCount = 8
    }

    override fun readData(sample: ByteArray, size: Int, presentationTimeUs: Long): Long {
        // Checked before closed, because a consumer failure also sets closed and would otherwise
        // return 0 silently.
        if (null != dequeueError) {
            Log.e(TAG, "decodeSample dequeue error is not null")
            throw IllegalStateException("exception at dequeue output on consume thread", dequeueError)
        }
        if (closed) return 0L // silently quit
        queueSample(sample, size, presentationTimeUs)
        // returns the presentation timestamp of the last decoded frame.
        return lastPresentationTimeUs
    }

    /**
     * The consumer thread exits within one dequeue timeout after this.
     */
    override fun close() {
        // set close flag, the consumer thread stops and releases the codec
        closed = true
        opened = false
        if (consumerThread.state == Thread.State.NEW) {
            codec.release()
        }
    }

    override fun isOpen(): Boolean {
        return opened
    }
}
