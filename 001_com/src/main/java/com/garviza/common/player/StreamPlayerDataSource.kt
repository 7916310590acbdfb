/*
 * Buffers incoming audio and video AvData packets in two bounded queues and serves the video bytes
 * to a reader through readAt, one packet at a time. putAvData is the producer: it marks the source
 * started, records the video codec and the largest video frame, enqueues the packet and hands it
 * to dataCallback. readAt is the consumer: it copies a packet out over as many calls as needed,
 * and on each new packet it reports progress, paces playback by frameGap and forwards the previous
 * packet to dataSink once the key-frame gate has opened. Audio is drained separately through
 * pollAudio.
 */
package com.garviza.common.player

import android.os.Build
import android.os.SystemClock
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DataSource3
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import java.lang.ref.WeakReference
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class StreamPlayerDataSource(val channelNo: Int) : DataSource3 {
    /**
     * Each queue holds at most QUEUE_CAPACITY packets; offer returns false instead of blocking
     * when the queue is full.
     */
    private val videoQueue: BlockingQueue<AvData> =
        LinkedBlockingQueue(QUEUE_CAPACITY)
    private val audioQueue: BlockingQueue<AvData> =
        LinkedBlockingQueue(QUEUE_CAPACITY)
    /**
     * Holds the time_stamp of the previously read video packet; 0 means none yet, so the first gap
     * counts as 0.
     */
    private var lastTimeStamp: Long = 0
    /**
     * Sum of the non-negative gaps between consecutive read timestamps, e.g. 1000, 1040, 1030 adds
     * 40 and then 0.
     */
    var totalTimeGap: Long = 0
    /**
     * The packet being copied out by readAt; readOffset marks how many of its bytes were already
     * returned.
     */
    private var currentPacket: AvData? = null
    /**
     * The most recently polled packet; it is passed to dataSink only when the next packet is
     * polled, so the sink runs one packet behind.
     */
    private var lastPacket: AvData? = null
    @Volatile
    var isStarted : Boolean = false
    var progressListener: OnProgressListener2? = null
    @Volatile
    var maxTimeStamp: Long = 0
    /**
     * Wall-clock millis of the last pacing point; 0 means pacing has not started.
     */
    var lastSpeedControlTime: Long = 0
    var frameGap: Int = 0
    private var maxVideoSize: Int = 0
    private var dataCode: Int = DataCode.H265.intVal()
    /**
     * Latches true the first time a key frame is directly followed by a non-key frame; nothing
     * here sets it back to false.
     */
    private val keyFrameReady: AtomicBoolean = AtomicBoolean(false)
    var dataSink: AvSink? = null
    var isAudioEnabled: Boolean = true
    @Volatile
    var isPaused: Boolean = false
    var dataCallback: ((AvData) -> Unit)? = null

    /**
     * Uses equals against the weakly held reader, so after that reader is collected this is false
     * for any non-null reader.
     */
    override fun isBoundTo(reader: Any): Boolean {
        return boundReader.get() == reader
    }

    override fun bindTo(reader: Any) {
        boundReader = WeakReference(reader)
    }

    /**
     * Only the queues are emptied; currentPacket, lastPacket, isStarted and the key-frame gate
     * keep their values.
     */
    override fun close() {
        videoQueue.clear()
        audioQueue.clear()
    }

    /**
     * Sends the sink a packet that carries only this timestamp and the last packet's channel, and
     * only after the key-frame gate has opened.
     */
    override fun notifySink(timeStamp: Long) {
        if (dataSink != null && keyFrameReady.get() && isStarted) {
            val avData = AvData()
            avData.utc_time_stamp = timeStamp
            val lp = lastPacket
            if (lp != null) {
                avData.ch_no = lp.ch_no
            }
            dataSink?.onAvData(avData)
        }
    }

    fun pollAudio(timeout: Long, unit: TimeUnit): AvData? {
        return audioQueue.poll(timeout, unit)
    }

    fun dispatchData(avData: AvData) {
        dataCallback?.invoke(avData)
    }

    private val readOffset = AtomicInteger(0)
    /**
     * Held weakly so that binding does not keep the reader alive.
     */
    private var boundReader = WeakReference<Any?>(null)

    /**
     * Returns the bytes copied, or 0 when not started, when there is no buffer or when the queue
     * is empty; position is ignored. A 1000-byte packet read with size 400 returns 400, 400 and
     * 200, and the next call polls a new packet.
     */
    override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
        var result = 0
        if (!isStarted) {
            return result
        }
        if (buffer == null) {
            return result
        }
        if (currentPacket == null || readOffset.get() >= (currentPacket?.size ?: 0)) {
            // Non-blocking poll; on an empty queue currentPacket becomes null and this call
            // returns 0.
            currentPacket = videoQueue.poll()
            if (currentPacket != null && lastPacket != null && dataSink != null && isStarted) {
                if (lastPacket!!.key_frame == 1 && currentPacket!!.key_frame == 0 && !keyFrameReady.get()) {
                    keyFrameReady.set(true)
                }
                if (dataSink != null && keyFrameReady.get()) {
                    // The packet forwarded is the previous one, so the key frame that opened the
                    // gate is the first to reach the sink.
                    dataSink?.onAvData(lastPacket!!)
                }
            }
            if (currentPacket != null) {
                lastPacket = currentPacket

                frameGap = currentPacket!!.frameGap
                if (progressListener != null) {
                    maxTimeStamp = Math.max(currentPacket!!.time_stamp, maxTimeStamp)
                    progressListener?.onProgress(currentPacket!!.time_stamp, currentPacket!!.utc_time_stamp)
                }

                // Pacing example: with frameGap 40 and 15 ms since the last point, the thread
                // sleeps 25 ms; a negative time or one over 40 ms gives no wait. The sleep blocks
                // the caller of readAt.
                if (currentPacket!!.needToControlSpeed == AvData.NEED_TO_CONTROL_SPEED && frameGap > 0) {
                    if (lastSpeedControlTime != 0L) {
                        val timePassed = System.currentTimeMillis() - lastSpeedControlTime
                        if (timePassed < 0 || timePassed > frameGap) {
                            // elapsed time out of range: no wait
                        } else {
                            // slow down for the rest of time
                            SystemClock.sleep(frameGap - timePassed)
                        }
                    }
                    // Taken after any sleep, so the next interval is measured from the end of this
                    // wait.
                    lastSpeedControlTime = System.currentTimeMillis()
                }

                val timeStamp = currentPacket!!.time_stamp
                // A timestamp that goes backwards adds 0 rather than a negative gap.
                val timeGap = if (lastTimeStamp != 0L) Math.max(0L, (timeStamp - lastTimeStamp)) else 0L
                lastTimeStamp = timeStamp
                totalTimeGap += timeGap
            }
            // Reset even when no packet was polled, so the next packet always starts at byte 0.
            readOffset.set(0)
        }
        if (currentPacket != null) {
            val availableSize = currentPacket!!.size - readOffset.get()
            result = Math.min(availableSize, size)
            System.arraycopy(currentPacket!!.data, readOffset.get(), buffer, offset, result)
            readOffset.set(readOffset.get() + result)
        }

        return result
    }

    /**
     * Producer entry: the first packet marks the source started, even if that packet is dropped
     * later.
     */
    fun putAvData(data: AvData) {
        isStarted = true
        try {
            if (data.data_code != null) {
                if (data.data_type == DataType.VIDEO_DATA) {
                    if (dataCode != data.data_code.intVal()) {
                        dataCode = data.data_code.intVal()
                    }
                }
            }
            if (data.data_type == DataType.VIDEO_DATA) {
                maxVideoSize = Math.max(maxVideoSize, data.data.size)
                if (videoQueue.size > QUEUE_CAPACITY) {
                    Log.d(logTag(), "putAvData: videoQueue ${videoQueue.size}")
                }
                // When the queue is full, the packet is dropped here but is still passed to
                // dispatchData below.
                videoQueue.offer(data)
            } else if (isAudioEnabled) {
                if (audioQueue.size > QUEUE_CAPACITY) {
                    Log.d(logTag(), "putAvData: audioQueue ${audioQueue.size}")
                }
                audioQueue.offer(data)
            }

            dispatchData(data)
        } catch (e: Exception) {
            // Failures are logged and swallowed, so the producer keeps running.
            Log.e(logTag(), "putAvData, ex", e)
        }
    }

    /**
     * Before API 24, Android limits log tags to 23 characters: simple names keep their first 23
     * characters and anonymous class names keep their last 23.
     */
    private fun logTag(): String {
        if (!javaClass.kotlin.java.isAnonymousClass) {
            var name = javaClass.simpleName
            if (name.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                name = name.substring(0, 23)
            }
            return name
        } else {
            var name = javaClass.name
            if (name.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                name = name.substring(name.length - 23, name.length)
            }
            return name
        }
    }

    override fun getDataCode(): Int {
        return this.dataCode
    }

    override fun getUtcTimeStamp(): Long {
        // Returns 0 until a packet has been read.
        return lastPacket?.utc_time_stamp ?: 0
    }

    override fun getMaxVideoSize(): Int {
        return this.maxVideoSize
    }

    override fun getSize(): Long {
        // Returns -1 for an empty queue instead of 0, otherwise the number of queued video
        // packets.
        return if (videoQueue.isEmpty()) -1L else videoQueue.size.toLong()
    }

    interface OnProgressListener2 {
        fun onProgress(timeStamp: Long, utcTimeStamp: Long)
    }

    interface AvSink {
        fun onAvData(avData: AvData)
    }

    companion object {
        const val TAG = "StreamPlayerDataSource"
        const val QUEUE_CAPACITY = 150
    }

}
