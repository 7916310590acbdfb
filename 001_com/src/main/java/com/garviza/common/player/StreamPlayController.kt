/*
 * Connects one device's stream to per-channel data sources. The stream flow calls back into
 * onDataReceived, which splits frames by codec type. Audio frames go into a bounded queue, where a
 * lazily started worker thread decodes non-PCM frames to PCM and fans them out to every registered
 * source. Video frames go straight to the source for their channel, dropping frames until the
 * first key frame. Setup and teardown of streamSource and streamFlow are serialized on lock, and
 * the pause and resume calls check the last state code reported through onStateChange.
 */
package com.garviza.common.player

import androidx.annotation.WorkerThread
import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.audio.DecodeAudio
import com.garviza.oasis.android.AndroidStreamFlow
import com.garviza.oasis.android.StreamSource
import com.lanlevio.adapter.lemon.EventLogger
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.video.controller.TrafficMonitorHelper
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class StreamPlayController(val deviceId: String) : AndroidStreamFlow.DataListener,
    StreamPlayerDataSource.AvSink {

    var streamSource: StreamSource? = null
        private set

    var streamFlow: AndroidStreamFlow? = null
        private set

    interface OnStateChangeListener {
        fun onStateChanged(deviceId: String, stateCode: Int, ext: AndroidStreamFlow.StateExt?)
    }

    interface OnProgressChangeListener {
        fun onProgress(channel: Int, currentTimeStamp: Long, firstTimeStamp: Long)
    }

    companion object {
        const val DEFAULT_CHANNEL = 1
        private const val TAG = "StreamPlayController"
    }

    /**
     * Maps channel number to its sink. Concurrent, because registration and frame delivery run on
     * different threads.
     */
    private val dataSources = ConcurrentHashMap<Int, StreamPlayerDataSource>()
    /**
     * Holds the last streamTotalLen seen per channel. onAvData reports the default channel's entry
     * as the progress base value.
     */
    private var channelTimestamps: ConcurrentHashMap<Int, Long> = ConcurrentHashMap()
    var stateChangeListener: OnStateChangeListener? = null
    var onProgressChangeListener: OnProgressChangeListener? = null
    var trafficMonitor: TrafficMonitorHelper? = null
    var firstFrameTime: Long = 0L
    var firstFrameTimestamp: Long = 0L
    /**
     * Holds at most 128 pending audio frames. put in onDataReceived blocks the callback thread
     * while the queue is full.
     */
    private val audioQueue: BlockingQueue<AvData> = LinkedBlockingQueue(128)
    private var audioDecodeThread: AudioDecodeThread? = null
    private var outputBuffer: ByteBuffer? = null
    private val bufferSize = 32 * 1024

    /**
     * Holds the last state code from onStateChange. The pause and resume calls read it; it starts
     * at 0.
     */
    private val playState = AtomicInteger(0)

    /**
     * Initializers run in declaration order, so this block runs before decodeAudio and lock exist;
     * initStreamFlow must not touch either.
     */
    init {
        initStreamFlow()
    }

    private val decodeAudio = DecodeAudio()

    @WorkerThread
    fun startPlayLive(
        channel: Int,
        streamType: Int = -1,
        useTranscode: Boolean = false,
        enableAdaptLink: Boolean = false
    ): Int {
        Log.d(TAG, "startPlayLive: ")
        // Serialized with close2 and resetStreamFlow so the source and flow are not swapped out
        // midway. A null source or flow yields -1.
        val res = synchronized(lock) {
            initStreamFlow()
            val sourceCreation = streamSource?.prepareLiveAdaptDev(
                deviceId,
                channel,
                enableAdaptLink
            ) ?: -1
            // A prepareLiveAdaptDev result of 0 counts as success; any other code is returned as
            // is and prepareSource is skipped.
            if (sourceCreation == 0)
                streamFlow?.prepareSource(streamSource, streamType, useTranscode) ?: -1
            else {
                Log.d(TAG, "startPlayLive: sourceCreation failed $sourceCreation")
                sourceCreation
            }
        }
        return res
    }

    fun unregisterChannel(channel: Int) {
        dataSources.remove(channel)
        Log.i(
            TAG, "unregisterChannel: deviceId=$deviceId" +
                    ", channel=$channel, remainingChannels=${dataSources.keys}"
        )
    }

    /**
     * Sinks are cleared first so no further frames reach them during teardown. Each close step
     * catches its own IOException, so a failing source close still lets the flow be released.
     */
    fun close2() {
        dataSources.clear()
        synchronized(lock) {
            try {
                streamSource?.close()
                streamSource = null
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close StreamSource", e)
            }
            try {
                streamFlow?.releaseStream()
                streamFlow?.close()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to close AndroidStreamFlow", e)
            }
            streamFlow = null
        }
        Log.i(TAG, "close: deviceId=$deviceId")
        // The decode loop exits when running is true. The interrupt wakes a blocked poll, and join
        // waits at most two seconds.
        audioDecodeThread?.running = true
        audioDecodeThread?.interrupt()
        audioDecodeThread?.join(2000)
        audioDecodeThread = null
        try {
            decodeAudio.close()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to close DecodeAudio", e)
        }
    }

    /**
     * Reuses one 32 KiB direct buffer, allocated on first use. clear resets position and limit so
     * each frame writes from offset 0.
     */
    private fun obtainOutputBuffer(): ByteBuffer {
        var buf = outputBuffer
        if (buf == null) {
            buf = ByteBuffer.allocateDirect(bufferSize)
            outputBuffer = buf
        }
        buf.clear()
        return buf
    }

    inner class AudioDecodeThread : Thread("audioDecodeThread") {
        // Setting this to true stops the decode loop.
        @Volatile
        var running = false
        /**
         * The 100 ms poll timeout lets the loop recheck running even when no audio arrives.
         * Interruption ends the thread, while any other error is logged and the loop goes on.
         */
        override fun run() {
            while (!running) try {
                val data = audioQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                processAudioData(data)
            } catch (e: InterruptedException) {
                break
            } catch (e: Exception) {
                Log.e(
                    AudioDecodeThread::class.java.simpleName,
                    "Failed to decode audio data",
                    e
                )
            }
        }
    }

    private val lock = Object()

    /**
     * PCM frames skip decoding. Other frames are decoded and rewritten as PCM in place by
     * fillPcmData, and a failed decode drops the frame without delivery.
     */
    fun processAudioData(data: AvData) {
        if (data.data_code != DataCode.PCM) {
            val output = obtainOutputBuffer()
            var success: Boolean
            // Example: a 40000-byte frame exceeds the 32768-byte reusable buffer, so a one-off
            // direct buffer of exactly 40000 bytes is used.
            if (data.size > output.capacity()) {
                Log.w("AudioDecode", "音频帧超出复用buffer容量: ${data.size}")
                val temp = ByteBuffer.allocateDirect(data.size).apply {
                    put(data.data)
                    flip()
                }
                val decoded = decodeAudio.decode(data.data_code.intVal(), temp)
                // use closes the decoded buffer after its bytes are copied, even if copying
                // throws.
                success = decoded?.use { buf ->
                    fillPcmData(data, buf)
                } ?: false
            } else {
                // For a 1000-byte frame, put moves position to 1000. flip sets limit 1000 and
                // position 0, and slice hands the decoder a 1000-byte view.
                output.put(data.data)
                output.flip()
                val decoded = decodeAudio.decode(
                    data.data_code.intVal(),
                    output.slice()
                )
                success = decoded?.use { buf ->
                    fillPcmData(data, buf)
                } ?: false
            }
            if (!success) {
                Log.e(
                    "AudioDecode",
                    "processAudioData: decode audio data error" +
                            " codec=${data.data_code} size=${data.size}"
                )
                return
            }
        }
        dataSources.forEach { (_, sink) -> sink.putAvData(data) }
    }

    fun startAudioThread() {
        // Locks on this rather than lock. A new thread is started only when none exists or the
        // previous one has finished.
        synchronized(this) {
            if (audioDecodeThread?.isAlive != true) {
                audioDecodeThread = AudioDecodeThread().apply {
                    start()
                }
            }
        }
    }

    /**
     * Creates both objects only when streamFlow is null, so repeated calls keep the current pair.
     * The flow reports data and state back to this controller.
     */
    fun initStreamFlow() {
        Log.d(TAG, "initStreamFlow: ")
        if (streamFlow == null) {
            streamSource = StreamSource()
            streamFlow = AndroidStreamFlow(this)
            Log.i(TAG, "initStreamFlow: deviceId=$deviceId")
        }
    }

    private fun fillPcmData(
        avData: AvData,
        decodedBuffer: DecodeAudio.DecodedBuffer
    ): Boolean {
        // Copies the decoded bytes out of the buffer before it is closed, and marks the frame as
        // PCM. A decoded result with no buffer counts as failure.
        decodedBuffer.buffer?.let { buf ->
            val cache = ByteArray(buf.remaining())
            buf.get(cache)
            avData.data = cache
            avData.data_code = DataCode.PCM
            return true
        }
        return false
    }

    fun isSeekable2(): Boolean {
        Log.d(TAG, "isSeekable: ")
        return streamFlow?.isSeekable() ?: false
    }

    override fun onDataReceived(
        buffer: ByteBuffer,
        type: Int,
        relativePts: Long,
        absoluteTime: Long,
        keyFrame: Int,
        channel: Int,
        flags: Int,
        streamTotalLen: Long
    ): Int {
        return try {
            // G711A, AAC and PCM codes are treated as audio; every other type code is treated as
            // video.
            val (dataType, msgType) = if (type == DataCode.G711A.intVal() ||
                type == DataCode.AAC.intVal() ||
                type == DataCode.PCM.intVal()
            ) {
                (DataType.AUDIO_DATA to MsgType.audio_stream)
            } else {
                (DataType.VIDEO_DATA to MsgType.video_stream)
            }
            val lastTimestamp = channelTimestamps[channel]
            if (lastTimestamp == null || lastTimestamp != streamTotalLen) {
                channelTimestamps[channel] = streamTotalLen
            }
            val avData = AvData().apply {
                this.data_type = dataType
                this.data_code = DataCode.getDataCode(type)
                this.time_stamp = relativePts
                this.utc_time_stamp = absoluteTime
                this.key_frame = keyFrame
                this.ch_no = channel
                this.size = buffer.remaining()
                // Copies the payload because the incoming buffer belongs to the stream flow;
                // reading advances its position to the end.
                this.data = ByteArray(buffer.remaining()).also {
                    buffer.get(it)
                }
                // Bit 0x2 of flags marks the frame as not to be rendered.
                this.skipRender = (flags and 0x00000002) != 0
            }
            // Audio never reaches the channel lookup below; it is handed to the decode thread,
            // which is started on demand.
            if (dataType == DataType.AUDIO_DATA) {
                startAudioThread()
                audioQueue.put(avData)
                return 0
            }
            // Channel 0 is delivered to the default channel.
            val supportCh = if (channel == 0) DEFAULT_CHANNEL else channel
            // Video for a channel with no registered source is rejected with -1.
            val source = dataSources[supportCh] ?: return -1
            trafficMonitor?.addTrafficStat(System.currentTimeMillis(), avData.size.toLong())
            // isPaused is false until the first key frame is delivered. After that, every frame
            // passes through unchecked.
            if (!source.isPaused) {
                // Drop frames until the first key frame arrives.
                if (avData.key_frame != 1) return 0
                EventLogger.getInstance().startItem("VIDEO_PLAY", "首帧到达")
                // Only the first key frame seen by this controller sets these values, since they
                // are written only while firstFrameTime is 0.
                if (firstFrameTime == 0L) {
                    firstFrameTime = System.currentTimeMillis()
                    firstFrameTimestamp = avData.time_stamp
                }
                source.isPaused = true
                source.putAvData(avData)
            } else {
                source.putAvData(avData)
            }
            0
        } catch (e: Exception) {
            Log.e(TAG, "onDataReceived error", e)
            -1
        }
    }

    override fun onStateChange(state: AndroidStreamFlow.State) {
        Log.i(
            TAG, "onStateChange: deviceId=" + deviceId +
                    ", state=${state.code}, extra=${state.extra}"
        )
        playState.set(state.code)
        stateChangeListener?.onStateChanged(
            deviceId, state.code,
            state.extra as? AndroidStreamFlow.StateExt
        )
    }

    /**
     * Called by the default channel's source, which registerChannel makes use this controller as
     * its sink. Progress is reported only after onDataReceived has stored a value for channel 1.
     */
    override fun onAvData(data: AvData) {
        val ts = data.time_stamp
        if (channelTimestamps.containsKey(DEFAULT_CHANNEL)) {
            channelTimestamps[DEFAULT_CHANNEL]?.let {
                onProgressChangeListener?.onProgress(DEFAULT_CHANNEL, ts, it)
            }
        }
    }

    fun offloadStream(): Int {
        Log.d(TAG, "offloadStreamToLocalConn: ")
        return streamFlow?.offloadStreamToLocalConn() ?: -1
    }

    @WorkerThread
    fun pauseStream2(): Int {
        Log.d(TAG, "pauseStream: ")
        val state = playState.get()
        // Pausing is only forwarded in state codes 1, 2 or 3; in any other state this returns 0
        // without calling the flow.
        if (state != 1 &&
            state != 2 &&
            state != 3
        ) {
            return 0
        }
        return streamFlow?.pauseStream() ?: -1
    }

    fun registerChannel(channel: Int, dataSource: StreamPlayerDataSource) {
        // Only the default channel's source reports back to this controller. A source it replaces
        // is detached first, so only one source feeds progress.
        if (channel == DEFAULT_CHANNEL) {
            dataSources[channel]?.dataSink = null
            dataSource.dataSink = this
        }
        dataSources[channel] = dataSource
        Log.i(
            TAG, "registerChannel: deviceId=$deviceId" +
                    ", channel=$channel, registeredChannels=${dataSources.keys}"
        )
    }

    @WorkerThread
    fun resetStreamFlow(): Int {
        Log.d(TAG, "resetStreamFlow: ")
        // Listeners hear state 0 before teardown starts.
        stateChangeListener?.onStateChanged(deviceId, 0, null)
        return synchronized(lock) {
            // The fields are nulled before the objects are closed, so other locked callers find no
            // flow and return -1. The listener is unregistered first so the closing flow cannot
            // call back into this controller.
            val source = streamSource
            streamSource = null
            val flow = streamFlow
            streamFlow = null
            flow?.unregisterListener()
            source?.close()
            val result = flow?.releaseStream() ?: -1
            flow?.close()
            result
        }
    }

    @WorkerThread
    fun resumeStream2(): Int {
        Log.d(TAG, "resumeStream: ")
        // Resuming is only forwarded in state code 4; otherwise this returns 0.
        if (playState.get() != 4) {
            Log.d(TAG, "resumeStream: not paused")
            return 0
        }
        return streamFlow?.resumeStream() ?: -1
    }

    fun seekToOffsetMillis2(offsetMillis: Long): Int {
        Log.d(TAG, "seekToOffsetMillis: ")
        return streamFlow?.seekToOffsetMillis(offsetMillis) ?: -1
    }
}
