/*
 * A playback thread paces and routes buffered audio/video frames from device channels. putAvData
 * enqueues frames from any caller and records each channel's latest key-frame UTC time. run()
 * drains the queue and drops frames older than the last played UTC time. It hands video to the
 * source whose key matches "deviceId_channel", with pacing for SD playback and skipping at speed
 * 4. Other data goes to the callbacks. When needsSync is set, the window start advances and both
 * channels are asked for the next window. Start the thread, feed it with putAvData, and end it
 * with release.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.service.response.SyncDownResponse
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.max

class LocalPlayHelperForCameras(
    private val dataSources: List<IpcPlaybackSource>,
    val deviceId: String
) : Thread() {
    /**
     * Gates advanceSyncWindow; when false, no further time windows are requested.
     */
    var needsSync = false

    var lastUtcTimeStamp = 0L
    var lastDeviceTimeStamp = 0L
    private var lastPlayWallClock = 0L

    // 监听到的最新的两个通道的UTC时间戳
    var newStartTs = 0L
    private var ch1LastTs = 0L
    private var ch2LastTs = 0L

    var progressListener: ProgressListener? = null

    @Volatile
    var stopped = false

    @Volatile
    var paused = false

    private val tag = LocalPlayHelperForCameras::class.simpleName
    private var maxRetry = 20

    private var frameCount = 0
    var dataCallback: ((source: IpcPlaybackSource?, avData: AvData?) -> Unit)? = null

    /**
     * Speeds of 8 or more widen the request window from 20000 to 60000 ms; lower speeds leave
     * timeLen unchanged.
     */
    var speed = 1
        set(value) {
            field = value
            if (speed >= 8) {
                Log.i(tag, "speed = $speed change timeLen")
                timeLen = 60000L
            }
        }
    private val activeSources = mutableListOf<IpcPlaybackSource>().apply {
        addAll(dataSources)
    }
    val dataReceiver = LiveAudioHandler(tag)
    var playType: VideoPlayType = VideoPlayType.NONE
    var subscription: Disposable? = null

    /**
     * Length in ms of each requested sync window; ratio sets how far into it playback must reach
     * before the next one is requested.
     */
    var timeLen = 20000L
    private var ratio = 0.5

    var dataListenerEnabled = false

    private var avDataQueue: BlockingQueue<AvData> = LinkedBlockingQueue()

    /**
     * Sleeps so device-time gaps play out at the chosen speed. Only SD types are paced, and only
     * after a frame has played and all sources are prepared. Example: a device gap of 80 ms at
     * speed 2 gives 40; minus 10 ms of wall time already passed leaves a 30 ms sleep. A result
     * above 100 sleeps only 50 ms, and zero or less does not sleep.
     */
    private fun throttle(avData: AvData) {
        if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            if (lastUtcTimeStamp != 0L) {
                val prepared = dataSources.all { it.isPrepared() }
                if (prepared.not()) {
                    Log.i(tag, "not toSleep data.time_stamp = ${avData.time_stamp}")

                    return
                }
                val toSleep =
                    avData.time_stamp.minus(lastDeviceTimeStamp).div(speed.takeIf { it <= 8 } ?: 6) -
                            System.currentTimeMillis().minus(lastPlayWallClock)
                val needSleep = toSleep in 1L..100L
                if (needSleep) {
                    sleep(toSleep)
                } else if (toSleep > 100L) {
                    sleep(50L)
                }
            }
        }
    }

    /**
     * A video frame with no matching source is dropped unseen, and only the first matching source
     * gets it. Non-video data reaches dataCallback with a null source.
     */
    private fun dispatchData(avData: AvData) {
        if (avData.data_type == DataType.VIDEO_DATA) {
            activeSources.forEach { source ->
                if (source.getDataKey() == "${avData.deviceId}_${avData.ch_no}") {
                    throttle(avData)

                    val skipSync = shouldSkipFrame(avData.key_frame, source)
                    // Skipped frames still advance the clocks and progress, so later throttle
                    // sleeps measure from this frame.
                    if (skipSync) {
                        lastDeviceTimeStamp = avData.time_stamp
                        lastUtcTimeStamp = avData.utc_time_stamp
                        lastPlayWallClock = System.currentTimeMillis()
                        progressListener?.onProgress(avData.time_stamp, avData.utc_time_stamp)
                    } else {
                        playFrame(source, avData)
                    }
                    if (needsSync) {
                        advanceSyncWindow(avData)
                    }

                    return
                }
            }
        } else {
            dataCallback?.invoke(null, avData)
            if (dataListenerEnabled) {
                dataReceiver.onRecieve(null, null, null, avData)
            }
        }
    }

    /**
     * zip waits for both channel requests. The result only logs; on failure the device's play
     * status becomes Play_Error.
     */
    private fun requestSyncData() {
        Log.i(tag, "get_video_request getNext() $newStartTs")
        val now = System.currentTimeMillis()
        subscription = Observable.zip(
            CmdApi.startSyncDownChannel(deviceId, newStartTs, timeLen, 1, null),
            CmdApi.startSyncDownChannel(deviceId, newStartTs, timeLen, 2, null),
            LatestResponseSelector
        ).subscribe(
            {
                Log.i(tag, "get success cast = ${System.currentTimeMillis() - now}")
            },
            {
                Log.e(tag, "getNext() error", it)
                PlayStatusManager.getInstance().getPlayStatus(deviceId)
                    .setVideoStatus(PlayStatus.VideoStatus.Play_Error)
            })
    }

    /**
     * At 4x speed, once a source has passed maxRetry non-key frames,
     * the remaining frames up to the next key frame are skipped.
     */
    private fun shouldSkipFrame(keyFrame: Int, source: IpcPlaybackSource): Boolean {
        if (speed == 4) {
            when (keyFrame) {
                1 -> {
                    source.setFrameCount(0)
                }
                else -> {
                    // With maxRetry 20, non-key frames 1 to 20 after a key frame play and the 21st
                    // onward are skipped.
                    if (source.getFrameCount() < maxRetry) {
                        source.setFrameCount(source.getFrameCount() + 1)

                    } else {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun run() {
        super.run()
        var lastAbnormalFrameTs = 0L
        // stopped and paused are volatile so flags set from other threads are seen. poll returns
        // null at once on an empty queue, so the loop spins until data arrives.
        while (stopped.not()) {
            while (paused) {
                sleep(10L)
            }
            val avData = avDataQueue.poll()

            if (avData != null) {
                if (lastUtcTimeStamp <= avData.utc_time_stamp) {
                    dispatchData(avData)
                } else {
                    // Logs a dropped out-of-order frame at most once per second.
                    if (lastAbnormalFrameTs == 0L
                        || System.currentTimeMillis() - lastAbnormalFrameTs > 1000L
                    ) {
                        lastAbnormalFrameTs = System.currentTimeMillis()
                        Log.i(
                            tag,
                            "异常帧丢弃 ${
                                FORMATTER.format2(lastUtcTimeStamp)
                            } ${
                                FORMATTER
                                    .format2(avData.utc_time_stamp)
                            } $avData "
                        )
                    }
                }
            }
        }
        Log.i(tag, "run() over")
    }

    /**
     * Requests the next time window once playback and both channels have passed the given ratio of the current one.
     */
    private fun advanceSyncWindow(avData: AvData) {

        // Example: with newStartTs 0, timeLen 20000 and ratio 0.5, the threshold is 10000. Once a
        // frame passes 10000 and either channel's last key frame reaches 10000, the window moves
        // to 20000. A fresh request is then issued.
        if (avData.utc_time_stamp > newStartTs + timeLen.times(ratio) &&
            max(ch1LastTs, ch2LastTs) >= newStartTs + timeLen.times(ratio)
        ) {
            newStartTs += timeLen
            requestSyncData()
        }
    }

    private fun playFrame(source: IpcPlaybackSource, avData: AvData) {
        // Frame gap is ms since this source last played a frame. The first frame gets 1.
        when (source.getTimestamp()) {
            0L -> {
                source.setTimestamp(System.currentTimeMillis())
                avData.setFrameGap(1)
            }
            else -> {
                avData.setFrameGap((System.currentTimeMillis() - source.getTimestamp()).toInt())
            }
        }
        // dataCallback sees the frame before sendVideo. The clocks are then updated so throttle
        // paces the next frame.
        dataCallback?.invoke(source, avData)
        if (avData.key_frame == 1) {
            Log.i(
                tag,
                "playData() newStartTs = $newStartTs " +
                        "channel = ${avData.ch_no} 当前播放到${FORMATTER.format2(avData.utc_time_stamp)} ${avData.utc_time_stamp} devTs = ${avData.time_stamp} cacheSize = ${avDataQueue.size}"
            )
        }
        source.sendVideo(avData)
        lastDeviceTimeStamp = avData.time_stamp
        lastUtcTimeStamp = avData.utc_time_stamp
        lastPlayWallClock = System.currentTimeMillis()
        source.setTimestamp(lastPlayWallClock)
        progressListener?.onProgress(avData.time_stamp, avData.utc_time_stamp)
    }

    /**
     * Null input is ignored. The queue is an unbounded LinkedBlockingQueue, so put does not block.
     */
    fun putAvData(avData: AvData?) {
        if (DebugConfig.instance.isDebugDisabled()) {
            Log.i(
                tag, "putAvData $avData"
            )
        }
        avData?.let {
            if (it.key_frame == 1) {
                if (it.ch_no == 1) {
                    ch1LastTs = it.utc_time_stamp
                }
                if (it.ch_no == 2) {
                    ch2LastTs = it.utc_time_stamp
                }
            }

            avDataQueue.put(it)
        }
    }

    /**
     * The run loop exits after its current pass. Requests are cancelled and every source is
     * released.
     */
    fun release() {
        stopped = true
        disposeSubscription()
        activeSources.forEach { it.release() }
    }

    fun disposeSubscription() = subscription?.dispose()

    /**
     * Combines the two zipped channel responses by keeping the second one, the channel 2 response.
     */
    object LatestResponseSelector : BiFunction<SyncDownResponse, SyncDownResponse, SyncDownResponse> {

        override fun apply(it: SyncDownResponse, t1: SyncDownResponse): SyncDownResponse {
            return t1
        }
    }
}
