/*
 * Drives one AndroidStreamFlow per instance to play doorbell live view and cloud clips, and keeps
 * a shared PlayStatus in step with each call and with the flow's callbacks. The start methods
 * build a StreamSource (a live source by channel, or a clip source from a push message's creation
 * time) and hand it to the flow with prepareSource. The flow then calls onDataReceived, which
 * copies each buffer into an AvData and enqueues it on the dispatcher, and onStateChange, which
 * maps flow state codes to video statuses. Most operations have an Async twin that runs the same
 * body on the RxJava io scheduler and then invokes the optional callback on that thread. A clip
 * source loaded by prepareRecordSource is reused by startRecordStream, so the preload only has an
 * effect if it runs first.
 */
package com.garviza.doorbell.model

import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.AndroidStreamFlow
import com.garviza.oasis.android.StreamSource
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.DoorbellAvDataDispatcher
import com.lanlevio.adapter.lemon.EncodeInfo
import com.lanlevio.adapter.lemon.EncodeInfoManager
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.SpeedTracker
import com.lanlevio.adapter.lemon.toPair
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.controller.TrafficMonitorHelper
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.ByteBuffer
import kotlin.system.measureTimeMillis

/**
 * 门铃视频流：封装 AndroidStreamFlow，控制直播和云录像的播放状态，并把收到的音视频数据交给 dispatcher
 */
@Suppress("CONTEXT_RECEIVERS_DEPRECATED")
class VideoStream constructor(
    val deviceId: String,
    val dispatcher: DoorbellAvDataDispatcher,
    val playStatus: PlayStatus,
    val trafficMonitorHelper: TrafficMonitorHelper,
    val quality: Int? = null,
) : AndroidStreamFlow.DataListener {
    /**
     * Hands out stream ids from a counter that starts at 0; each VideoStream takes the next one
     * when it is constructed.
     */
    companion object StreamIdGenerator {
        @JvmStatic
        val TAG = "doorbell/VideoStream"
        @JvmStatic
        private var nextStreamId = 0L

        /**
         * Returns the value before the increment: with the counter at 3, this returns 3 and leaves
         * 4.
         */
        fun nextStreamId() = nextStreamId.also { nextStreamId = it + 1L }
    } // companion object

    /**
     * Copied into every AvData that onDataReceived enqueues.
     */
    val streamId = nextStreamId()
    /**
     * Stays -1 until the first channel-1 buffer arrives; after that it holds the last
     * streamTotalMs reported with a channel-1 buffer, and only onDataReceived writes it.
     */
    var lastStreamTotalMs: Long = -1
        private set

    /**
     * The current source, replaced by the start methods, prepareRecordSource and
     * changeVideoQuality; onStateChange drops every state while this is null.
     */
    private var streamSource: StreamSource? = null
    /**
     * The flow is built with this instance as its listener, so its callbacks arrive in
     * onDataReceived and onStateChange.
     */
    private var streamFlow = AndroidStreamFlow(this)
    /**
     * Set by startRecordStream. It is compared with System.currentTimeMillis and, divided by 1000,
     * with cvrInfo.startTime to choose between the transfer and no-sign statuses.
     */
    private var recordCreateTime: Long = 0L

    init {
        Log.d(TAG, "create VideoStream: streamId=$streamId")
    }

    /**
     * Read once at construction; its startTime is compared in seconds with recordCreateTime /
     * 1000.
     */
    val cvrInfo = CloudServiceManager.getInstance().getCloudInfoCache(deviceId)

    /**
     * Closes the source first, then releases and closes the flow and times that teardown.
     * streamSource is cleared afterwards, so later onStateChange calls return early.
     */
    fun releaseStream2() {
        Log.d(TAG, "releaseStream: ")
        streamSource?.close()
        streamFlow.let { oldFlow ->
            Log.i(TAG, "release, current flow: $oldFlow not null")
            val releaseTime = measureTimeMillis {
                oldFlow.releaseStream()
                oldFlow.close()
            }
            streamSource = null
            Log.i(TAG, "release, finish release flow: $oldFlow cost: $releaseTime ms")
        }
    }

    /**
     * The callback runs on the same io thread, after release has finished.
     */
    fun releaseStreamAsync(callback: (() -> Unit)? = null) {
        Schedulers.io().scheduleDirect {
            releaseStream2()
            callback?.invoke()
        }
    }

    /**
     * Returns -1 without calling the flow unless the status is Pause, Playing or Begin_Playing.
     * Otherwise it returns the flow's code and sets Pause only when that code is 0. Pause is
     * accepted so that a status already set by pauseStreamAsync still reaches the flow.
     */
    fun pauseStream3(): Int {
        var retCode = -1

        if (playStatus.videoStatus == PlayStatus.VideoStatus.Pause ||
            playStatus.videoStatus == PlayStatus.VideoStatus.Playing ||
            playStatus.videoStatus == PlayStatus.VideoStatus.Begin_Playing
        ) {
            retCode = streamFlow.pauseStream()

            if (retCode != 0) {
                Log.d(TAG, "pauseStream, pauseStream failed, retCode: $retCode")
            } else {
                playStatus.videoStatus = PlayStatus.VideoStatus.Pause
            }
        } else {
            Log.d(TAG, "pauseStream: videoStatus = ${playStatus.videoStatus} ,don't do pause")
        }
        return retCode
    }

    fun pauseStreamAsync(callback: (() -> Unit)? = null) {
        // The Throwable makes the log include the caller's stack.
        Log.d(TAG, "pauseStreamAsync: ", Throwable())
        // Sets Pause at once for Playing or Begin_Playing, before the io work runs. If
        // pauseStream3 then returns nonzero, the saved status is restored: Playing becomes Pause
        // now, the flow returns 5, and the status goes back to Playing.
        val oldVideoStatus = playStatus.videoStatus
        if (playStatus.videoStatus == PlayStatus.VideoStatus.Playing ||
            playStatus.videoStatus == PlayStatus.VideoStatus.Begin_Playing
        ) {
            playStatus.videoStatus = PlayStatus.VideoStatus.Pause
        }
        Schedulers.io().scheduleDirect {
            if (pauseStream3() != 0) {
                playStatus.videoStatus = oldVideoStatus
            }
            callback?.invoke()
        }
    }

    fun resumeStream3() {
        Log.d(TAG, "resumeStream: ")
        // Only works from Pause. The status becomes Resume before the flow call and stays Resume
        // even when the flow returns nonzero; a later flow state change then overwrites it.
        if (playStatus.videoStatus != PlayStatus.VideoStatus.Pause) {
            //resumeStream时，必须是暂停状态
            Log.d(TAG, "resumeStream: videoStatus = ${playStatus.videoStatus} ,don't do resume")
            return
        } else {
            playStatus.videoStatus = PlayStatus.VideoStatus.Resume
        }

        val retCode = streamFlow.resumeStream()

        if (retCode != 0) {
            Log.d(TAG, "resumeStream, resumeStream failed, retCode: $retCode")
        }
    }

    fun resumeStreamAsync(callback: (() -> Unit)? = null) {
        Log.d(TAG, "resumeStreamAsync: ", Throwable())
        Schedulers.io().scheduleDirect {
            resumeStream3()
            callback?.invoke()
        }
    }

    /**
     * Returns false when the flow reports it cannot seek or when seekToOffsetMillis returns
     * nonzero. The position is passed through unchanged.
     */
    fun seekTo(position: Long): Boolean { //这里的position实际上是录像中播放的时间位置点
        if (!streamFlow.isSeekable()) {
            return false
        }

        val retCode = streamFlow.seekToOffsetMillis(position)

        if (retCode != 0) {
            Log.e(TAG, "seekTo, seekToOffsetMillis failed, retCode: $retCode")
            return false
        }
        return true
    }

    fun seekToAsync(position: Long, callback: (() -> Unit)? = null) {
        Schedulers.io().scheduleDirect {
            // The result of seekTo is discarded, so the callback runs whether or not the seek
            // succeeded.
            seekTo(position)
            callback?.invoke()
        }
    }

    fun startLiveStream() {
        Log.d(TAG, "startLiveStream: ")
        playStatus.videoPlayType = VideoPlayType.LIVE_PLAY
        // Uses the quality given at construction, or the player model's default channel when that
        // is null.
        val channel = quality ?: DoorbellPlayerModel.defaultChannel()
        dispatcher.start()
        Log.d(TAG, "startLiveStream: start stream current status = ${playStatus.videoStatus}")
        EventLogger.getInstance().startItem("VIDEO_PLAY", "门铃播放-发送指令")
        // Any previous source is closed before the new one is built, so a repeated start does not
        // leave the old source open.
        streamSource?.close()
        playStatus.videoStatus = PlayStatus.VideoStatus.Begin_Playing
        streamSource = createLiveSource(channel)
        // Live playback passes -1 here, where startRecordStream passes 0. On a nonzero result,
        // errorCode takes the flow's code, the status becomes Play_Error and the timing event is
        // closed.
        val retCode = streamFlow.prepareSource(streamSource, -1)

        if (retCode != 0) {
            Log.e(TAG, "startLiveStream, prepareSource failed, retCode: $retCode")
            playStatus.errorCode = retCode
            playStatus.videoStatus = PlayStatus.VideoStatus.Play_Error
            EventLogger.getInstance().endItem("VIDEO_PLAY", "门铃播放-指令异常", true)
        }
    }

    fun startLiveStreamAsync(callback: (() -> Unit)? = null) {
        Schedulers.io().scheduleDirect {
            startLiveStream()
            callback?.invoke()
        }
    }

    fun startRecordStream(pushMsg: PushMsg) {
        Log.d(TAG, "startRecordStream: pushMsg: $pushMsg")
        playStatus.videoStatus = PlayStatus.VideoStatus.Begin_Playing
        playStatus.videoPlayType = VideoPlayType.CLOUD_CLIPS_PLAY
        recordCreateTime = pushMsg.createTime
        // Keeps an already set source, such as one loaded by prepareRecordSource; a clip source is
        // built from pushMsg only when none is set.
        streamSource = streamSource ?: createSourceFromPushMessage(pushMsg)
        dispatcher.start()
        val retCode = streamFlow.prepareSource(streamSource, 0)

        if (retCode != 0) {
            Log.e(TAG, "startRecordStream, prepareSource failed, retCode: $retCode")
            playStatus.errorCode = retCode
            // For -4502 the status depends on timing. If the clip was created less than 120 s ago
            // and the cloud startTime in seconds is earlier than the creation time, the status is
            // Play_Tranfor_ing; otherwise it is Play_with_noSign. A clip created 30 s ago with
            // startTime 100 s before it gives Play_Tranfor_ing, while one created 5 minutes ago
            // gives Play_with_noSign. Any other nonzero code gives Play_Error.
            playStatus.videoStatus = when (retCode) {
                -4502 -> {
                    if (System.currentTimeMillis() - recordCreateTime < 120_000 &&
                        cvrInfo.startTime < (recordCreateTime / 1000)
                    ) {
                        PlayStatus.VideoStatus.Play_Tranfor_ing
                    } else {
                        PlayStatus.VideoStatus.Play_with_noSign
                    }
                }
                else -> PlayStatus.VideoStatus.Play_Error
            }
        }
    }

    fun startRecordStreamAsync(pushMsg: PushMsg, callback: (() -> Unit)? = null) {
        Schedulers.io().scheduleDirect {
            startRecordStream(pushMsg)
            callback?.invoke()
        }
    }

    /**
     * Builds a clip source and calls preload on it. The source becomes current only when preload
     * returns 0; otherwise it is closed.
     */
    fun prepareRecordSource(pushMsg: PushMsg) {
        val oldSource = createSourceFromPushMessage(pushMsg)
        val retCode = oldSource.preload()
        if (retCode == 0) {
            streamSource = oldSource
        } else {
            oldSource.close()
        }
    }

    fun prepareRecordSourceAsync(pushMsg: PushMsg, callback: (() -> Unit)? = null) {
        Schedulers.io().scheduleDirect {
            prepareRecordSource(pushMsg)
            callback?.invoke()
        }
    }

    /**
     * Swaps the source only when the flow accepts the new one. On 0 the old source is closed and
     * replaced; otherwise the new source is closed and the old one stays. playStatus is not
     * touched, and the callback receives the flow's code.
     */
    fun changeVideoQuality(quality: Int, callback: ((retCode: Int) -> Unit)? = null) {
        Log.i(TAG, "changeVideoQuality quality $quality")
        Schedulers.io().scheduleDirect {
            val newSource = createLiveSource(quality)
            val retCode = streamFlow.prepareSource(newSource, -1, true)
            if (retCode == 0) {
                streamSource?.close()
                streamSource = newSource
            } else {
                newSource.close()
            }
            callback?.invoke(retCode)
        }

    }

    fun createSourceFromPushMessage(pushMessage: PushMsg): StreamSource {
        Log.d(TAG, "createSourceFromPushMessage: $pushMessage")

        // Single devices use prepareCvrAlarm with 1 as the second argument, double devices use
        // prepareDoubleCvrAlarm, and both pass the push message's createTime.
        return if (!ProductFeature.get().isDoubleDev) {
            Log.e(TAG, "createSourceFromPushMessage, no linked channel")

            StreamSource().apply {
                prepareCvrAlarm(deviceId, 1, pushMessage.createTime)
            }
        } else {
            Log.e(TAG, "createSourceFromPushMessage, have linked channel")
            StreamSource().apply {
                prepareDoubleCvrAlarm(deviceId, pushMessage.createTime)
            }
        }
    }

    fun createLiveSource(channel: Int): StreamSource {
        val isDoubleDev = ProductFeature.get().isDoubleDev

        Log.d(TAG, "createLiveSource: $channel")
        return if (isDoubleDev) {
            Log.e(TAG, "createLiveSource, have linked channel")
            // For double devices, channel 3 maps to request type 80 and any other channel to 120;
            // single devices pass the channel straight to prepareLive.
            val doubleRequestType = if (channel == 3) 80 else 120
            StreamSource().apply {
                prepareDoubleLive(deviceId, doubleRequestType, true)
            }
        } else {
            Log.e(TAG, "createLiveSource, no linked channel")
            StreamSource().apply {
                prepareLive(deviceId, 1, channel, true)
            }
        }
    }

    override fun onDataReceived(
        buffer: ByteBuffer?, type: Int, relativePts: Long,
        absoluteTime: Long, keyFrame: Int, channel: Int, flags: Int, streamTotalMs: Long
    ): Int {
        // A null buffer is skipped and 0 is returned; a non-null buffer also yields 0.
        buffer?.also { inputBuffer ->
            val retCode = 0
            val remaining = inputBuffer.remaining()
            // Counts the remaining bytes before the get below drains the buffer.
            trafficMonitorHelper?.addTrafficStat(System.currentTimeMillis(), remaining.toLong())

            // Only channel-1 buffers update lastStreamTotalMs.
            if (channel == 1 && lastStreamTotalMs != streamTotalMs) {
                lastStreamTotalMs = streamTotalMs
            }
            // Creates and registers an EncodeInfo for this device on first use, so later buffers
            // update that same object.
            val encodeInfo = EncodeInfoManager.getInstance().getEncodeInfo(deviceId) ?: EncodeInfo().apply {
                EncodeInfoManager.getInstance().setEncodeInfo(deviceId, this)
            }
            // G711A, AAC and PCM codes are treated as audio and record the audio codec; every
            // other type is treated as video and records the video codec.
            var (data_type, msgType) = (if (type == DataCode.G711A.intVal() || type == DataCode.AAC.intVal()
                    || type == DataCode.PCM.intVal()
                ) {
                encodeInfo.setAudioCodec(type)
                toPair(DataType.AUDIO_DATA, MsgType.audio_stream)
            } else {
                encodeInfo.setVideoCodec(type)
                toPair(DataType.VIDEO_DATA, MsgType.video_stream)
            })

            // Copies the remaining bytes into an array owned by the AvData and moves the buffer's
            // position up to its limit.
            val dataInBuffer = ByteArray(remaining)
            inputBuffer.get(dataInBuffer)

            // 开始填充数据
            val data = AvData()

            data.let {
                it.type = type
                it.data = dataInBuffer
                it.ch_no = channel
                it.deviceId = deviceId
                it.key_frame = keyFrame
                it.data_type = data_type
                it.frameGap = SpeedTracker.getInstance().getSpeed()
                it.size = remaining
                it.time_stamp = relativePts
                it.utc_time_stamp = absoluteTime
                it.data_code = DataCode.getDataCode(type)
                it.streamId = this.streamId
                // Checks the flag bit with value 2 to set skipRender; the other bits of flags are
                // not read here.
                it.skipRender = ((flags and 2) != 0)
            } //end let

            // 报告数据
            dispatcher.enqueue(data)
            return retCode
        }
        return 0
    } //end onDataReceived

    override fun onStateChange(state: AndroidStreamFlow.State?) {
       // Any state that arrives while no source is set, for example after releaseStream2, is
       // logged and dropped.
       streamSource?.let{
            //do-nothing
        } ?: run {
            Log.d(TAG, "onStateChange:  streamSource is null $state ${playStatus.videoStatus}")
            return
        }

        // called by flow
        when (state?.code) {
            // Code 2 sets Playing and closes the timing event that the start methods or code 1
            // opened.
            2 -> {
                playStatus.videoStatus = PlayStatus.VideoStatus.Playing
                EventLogger.getInstance().endItem("VIDEO_PLAY", "门铃播放-Playing", true)
            }
            4 -> {
                // Code 4 pauses only from Playing or Begin_Playing, so end and error statuses are
                // left in place.
                if (playStatus.videoStatus == PlayStatus.VideoStatus.Playing ||
                    playStatus.videoStatus == PlayStatus.VideoStatus.Begin_Playing
                )
                    playStatus.videoStatus = PlayStatus.VideoStatus.Pause
            }
            7 -> {
                playStatus.videoStatus = PlayStatus.VideoStatus.Play_End
                // Code 7 sets Play_End and, when extra is a StateExt, passes its
                // cvrAlarmIsLimitTimeLen value to the application.
                val cvrExtra = state!!.extra as? AndroidStreamFlow.StateExt
                if (cvrExtra != null) {
                    VelravikApplication.get().setFreePlayableTimeVisiable(cvrExtra.cvrAlarmIsLimitTimeLen)
                }
                EventLogger.getInstance().endItem("VIDEO_PLAY", "门铃播放-Play_End", true)
            }
            6 -> {
                Log.d(TAG, "onStateChange: ${state!!.extra}")
                val cvrExtra = state.extra as? AndroidStreamFlow.StateExt

                // Code 6 applies the same 120-second timing rule as startRecordStream's -4502 case
                // when extra reports cvrSignEmpty; every other case of code 6 gives Play_Error.
                playStatus.videoStatus = if (cvrExtra != null && cvrExtra.cvrSignEmpty) {
                    if (System.currentTimeMillis() - recordCreateTime < 120_000 && cvrInfo.startTime < (recordCreateTime / 1000)) {
                        PlayStatus.VideoStatus.Play_Tranfor_ing
                    } else {
                        PlayStatus.VideoStatus.Play_with_noSign
                    }
                } else {
                    PlayStatus.VideoStatus.Play_Error
                }
                EventLogger.getInstance().endItem("VIDEO_PLAY", "门铃播放-SFC_STATE_ERROR", true)
            }
            // Code 1 sets Begin_Playing and opens a new timing event.
            1 -> {
                playStatus.videoStatus = PlayStatus.VideoStatus.Begin_Playing
                EventLogger.getInstance().startItem("VIDEO_PLAY", "门铃播放-Begin_Playing")
            }
            // Code 8 sets Play_Disconnect and closes the timing event.
            8 -> {
                playStatus.videoStatus = PlayStatus.VideoStatus.Play_Disconnect
                EventLogger.getInstance().endItem("VIDEO_PLAY", "门铃播放-Play_Disconnect", true)
            }
        }

    }

} // VideoStream
