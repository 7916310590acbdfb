/*
 * Drives multi-channel doorbell playback and recording for one device. initialize builds one
 * ChannelView and one RecordingModel per channel, numbered from 1. It registers them and the audio
 * processor as observers of a single DoorbellAvDataDispatcher. Each live or recorded playback then
 * creates a VideoStream that feeds that dispatcher, so one stream's data reaches rendering, audio
 * and recording together. streamStartingFlag keeps starts and the background release from
 * overlapping. State goes out through StateFlow, SharedFlow and LiveData, and initialize must run
 * before the other calls, because the channel and recording lists stay empty until it does.
 */
package com.garviza.doorbell.model

import android.graphics.Bitmap
import android.view.Surface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.VelravikApplication
import com.garviza.doorbell.R
import com.garviza.doorbell.model.RecordingModel.RecordState
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.ChannelView
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.DoorbellAudioProcessor
import com.lanlevio.adapter.lemon.DoorbellAvDataDispatcher
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.RecodeManagerWrapper
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.ui.Media
import com.velravik.video.controller.TrafficMonitorHelper
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.mvvm.mode.isLivePlay
import com.fenravio.libijkplayer.mvvm.mode.isRecordPlay
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 实现基础实时预览功能 带录像逻辑
 */
class DoorbellPlayerModel : PlayStatusListener {

    /**
     * Assigned only inside initialize. trafficMonitor reads it lazily on first access, so that
     * first access has to come after initialize.
     */
    var deviceId: String = ""
        private set

    /**
     * 设备通道总数
     */
    var cameraCount = 0
        /**
         * Assigned before the empty-id check and the once-only guard, so a rejected or repeated
         * initialize still overwrites it even though the lists are not rebuilt.
         */
        private set

    /**
     * 音视频数据分发
     */
    private val compositeSource = DoorbellAvDataDispatcher()

    /**
     * Holds the current stream. Each start call replaces it, and releasePlayer, stopPlay and a
     * start without a push id set it to null.
     */
    var player: VideoStream? = null

    /**
     * Passed to every RecordingModel and VideoStream, and bound to PlayStatusManger for deviceId
     * on each start, so all of them share one status object.
     */
    internal val playStatus = PlayStatus.newInstance()

    /**
     * 录像
     */
    private val recordInProgress: AtomicBoolean = AtomicBoolean(false)

    /**
     * Empty until initialize, and then holds one entry per channel in channel order.
     */
    private var recordings: List<RecordingModel> = ArrayList()

    private var channelViews: MutableList<ChannelView> = ArrayList()

    /**
     * 监控
     */
    private val trafficMonitor by lazy { TrafficMonitorHelper.newTrafficMonitorHelper(null, deviceId) }

    /**
     * modelScope
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    private val audioController = DoorbellAudioProcessor()

    private val mutableVideoStatus = MutableStateFlow<VideoStatus>(VideoStatus.Stateless)
    val videoStatus = mutableVideoStatus as StateFlow<VideoStatus>

    /**
     * replay 1 with DROP_OLDEST lets tryEmit always succeed without suspending, and a new
     * collector gets the latest pair at once.
     */
    private val mutablePositionFlow = MutableSharedFlow<Pair<Long, Long>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Each pair is the first channel's reported position and the stream total in seconds. For
     * example, lastStreamTotalMs 65000 gives 65 as the second value.
     */
    val positionFlow = mutablePositionFlow as SharedFlow<Pair<Long, Long>>

    private val mutableAudioLiveData = MutableLiveData<Boolean>()
    /**
     * Filled with postValue, so playAudio may be called from any thread.
     */
    val audioLiveData = mutableAudioLiveData as LiveData<Boolean>

    private val mutableRecordState = MutableStateFlow<RecordState>(RecordState.Idle)
    val recordState = mutableRecordState as StateFlow<RecordState>

    /**
     * Becomes true once doRecord has started every channel. It goes back to false only when the
     * last channel's stop callback arrives.
     */
    @Volatile
    var recording = false
        private set

    /**
     * 当前录像时长 秒为单位
     */
    private val mutableDuration = MutableStateFlow(0L)
    /**
     * emitDuration divides milliseconds by 1000 and drops the remainder, so 12500 becomes 12.
     */
    val duration = mutableDuration as StateFlow<Long>

    /**
     * 播放器是否正在初始化
     */
    private val playerInitializing = AtomicBoolean(false)

    /**
     * init 是否已被调用
     */
    private val initializing = AtomicBoolean(false)

    /**
     * True from a start call until the stream's start callback runs. It is also held for the whole
     * background release in releasePlayer.
     */
    private val streamStartingFlag = AtomicBoolean(false)

    val isLivePlaying get() = playStatus.isLivePlay()

    val isRecordPlaying get() = playStatus.isRecordPlay()

    fun isAudioEnabled() = !audioController.isDisabled

    /**
     * The channel count comes from the caller and is not checked against MAX_CHANNEL_COUNT.
     */
    fun initialize(deviceId: String, cameraCount: Int) {
        this.cameraCount = cameraCount
        // require throws IllegalArgumentException for an empty id, but only after cameraCount has
        // already been assigned.
        require(deviceId.isNotEmpty()) { "DoorbellPlayerModel.init: deviceId 不能为空" }
        // getAndSet lets only the first call continue. Nothing in this class clears the flag, so
        // the lists are built once per instance.
        if (initializing.getAndSet(true)) {
            Log.d(TAG, "init: player is initializing")
            return
        }
        this.deviceId = deviceId

        // 通道号从 1 开始
        val indices = (1..cameraCount).toList()

        val recordCache = ArrayList<RecordingModel>(cameraCount)
        for (i in 0 until cameraCount) {
            recordCache.add(RecordingModel(indices[i], playStatus))
        }
        recordings = recordCache

        val channelCache = ArrayList<ChannelView>(cameraCount)
        for (i in 0 until cameraCount) {
            channelCache.add(ChannelView(indices[i]))
        }
        channelViews = channelCache

        // Every channel view, the audio processor and every recording observe the same dispatcher,
        // so all of them receive each stream's data.
        for (c in channelViews) {
            compositeSource.addObserver(c)
        }
        compositeSource.addObserver(audioController)
        for (r in recordings) {
            compositeSource.addObserver(r)
        }
        // Hands this PlayStatusListener to playStatus. Its onVideoStatusChange is what feeds
        // videoStatus.
        playStatus.onSourceChanged(this)

        /**
         * 初始化Position输出
         */
        channelViews.firstOrNull()?.setOnPositionListener {
            emitPosition(it.toLong())
        }

        /**
         * 输出录像时长、多通道录像状态聚合数据
         */
        for (i in recordings.withIndex()) {
            // 仅首个通道输出录像时长
            if (i.index == 0) {
                // Only the first recording reports duration, so duration reflects channel 1 alone.
                i.value.durationCallback = {
                    emitDuration(it.toLong())
                }
            }
            // Any single channel's state change starts a fresh aggregation over all channels.
            i.value.stateCallback = {
                startRecordStateUpdate(it)
            }
        }
    }

    /**
     * Set render surface of a channel
     */
    fun setSurface(
        channelIndex: Int,
        surface: Surface
    ) {
        // Matches on the 1-based channel index. An index with no view is silently ignored.
        channelViews.firstOrNull { view -> view.getChannelIndex() == channelIndex }?.setSurface(surface)
    }

    fun setChannelViewport(channelIndex: Int, left: Double, top: Double, right: Double, bottom: Double) {
        // Uses the same lookup as setSurface: an unknown index does nothing.
        channelViews.firstOrNull { it.getChannelIndex() == channelIndex }?.setViewport(left, top, right, bottom)
    }

    /**
     * Initialize player
     */
    fun initPlayer() {
        // Checks only the first channel's initialized flag. With no channels the result is false,
        // and the background task has nothing to do.
        val inited = channelViews.firstOrNull()?.getInitialized()?.get() == true
        if (inited) {
            Log.d(TAG, "initPlayer: player is inited")
            return
        }
        if (playerInitializing.get()) {
            Log.d(TAG, "initPlayer: player is initializing")
            return
        }
        playerInitializing.set(true)
        // Initializing the channels runs on an RxJava io thread. playerInitializing clears only
        // after every channel is done, so a call made meanwhile returns early.
        Schedulers.io().scheduleDirect {
            for (channel in channelViews) {
                channel.initialize()
            }
            playerInitializing.set(false)
            Log.d(TAG, "initPlayer: player init success")
        }
    }

    fun onPushMsg(pushMsg: PushMsg) {
        // Does nothing when no stream exists.
        player?.prepareRecordSourceAsync(pushMsg)
    }

    fun reconnectLivePlay() {
        // Only Playing skips the reconnect. Every other status, including Begin_Playing, restarts
        // the live stream on the default channel.
        if (playStatus.getVideoStatus() == VideoStatus.Playing) {
            Log.d(TAG, "reconnectLivePlay: Maybe reconnecting is not necessary")
            return
        }
        // Clears the flag first, so a start that never called back cannot block the new
        // startLivePlay.
        streamStartingFlag.set(false)
        startLivePlay(null)
    }

    /**
     * Release player resources
     */
    fun releasePlayer() {
        Log.d(TAG, "releasePlayer: release player")
        // Listeners are removed right away, before the background teardown begins.
        playStatus.removeAllListeners(TAG)
        val old = player
        // Set to null at once, so calls made during teardown, such as seek or pause, find no
        // stream and do nothing.
        player = null
        // The starting flag is held while the background release runs, so no new start is
        // accepted until the release has finished.
        streamStartingFlag.set(true)
        // Stops the dispatcher before audio, channels and the old stream are released. The status
        // returns to Stateless only after all of these.
        Schedulers.io().scheduleDirect {
            compositeSource.stop(0L)
            audioController.release()
            for (channel in channelViews) {
                channel.release()
            }
            old?.releaseStream2()
            playStatus.setVideoStatus(VideoStatus.Stateless)
            Log.d(TAG, "releasePlayer: release player end")
            streamStartingFlag.set(false)
        }
    }

    /**
     * Start playing live stream
     */
    fun startLivePlay(channel: Int? = null) {
        Log.d(TAG, "startPlayLive: ")
        // Only one start proceeds at a time. A concurrent call returns after logging and does not
        // queue.
        if (!streamStartingFlag.compareAndSet(false, true)) {
            Log.w(TAG, "startPlayLive: stream starting already in progress, ignore")
            return
        }
        val device = DeviceCache.getInstance().getDevice(deviceId)
        // A device missing from the cache is not treated as offline and goes on to play. On the
        // offline return the starting flag is cleared.
        if (device?.onlineType == OnlineType.OFFLINE) {
            playStatus.setVideoStatus(VideoStatus.Play_Offline)
            streamStartingFlag.set(false)
            return
        }
        // The old stream's release is not awaited, and the new stream is created immediately.
        player?.releaseStreamAsync()

        // Only live playback passes a channel. Null leaves the choice to VideoStream.
        val newPlayer = VideoStream(
            deviceId,
            compositeSource,
            playStatus,
            trafficMonitor,
            channel
        )
        player = newPlayer
        for (channelView in channelViews) {
            channelView.setLive(true)
        }
        // Audio is pointed at the new stream's id before the dispatcher starts delivering data.
        audioController.switchStream(newPlayer.streamId)
        compositeSource.start()

        PlayStatusManger.getInstance().bind(deviceId, playStatus)

        // The flag clears only in this completion callback. If the callback never runs, later
        // starts are ignored until stopLive, stopPlay or reconnectLivePlay clears it.
        newPlayer.startLiveStreamAsync {
            streamStartingFlag.set(false)
        }
    }

    /**
     * Stop play live stream
     */
    fun stopLive() {
        // Clears the flag without waiting for the release, so a new start can begin while the old
        // stream is still closing.
        player?.releaseStreamAsync()
        streamStartingFlag.set(false)
    }

    fun stopChannel(channel: Int) {
        // Pauses only the matching view. The stream and the other channels keep running.
        channelViews.firstOrNull() { it.getChannelIndex() == channel }?.pause()
    }

    /**
     * Play recorded stream
     */
    fun startRecordPlay(alarmMsg: PushMsg) {
        Log.d(TAG, "startPlayRecord: ")
        if (!streamStartingFlag.compareAndSet(false, true)) {
            Log.w(TAG, "startPlayLive: stream starting already in progress, ignore")
            return
        }
        // The current stream is released before the push id is checked, so even a rejected message
        // stops what is playing. The views are stopped and cleared in the release callback.
        player?.releaseStreamAsync {
            channelViews.forEach {
                it.stop()
                it.clear()
            }
        }
        // Without a push id nothing is played, and the starting flag is cleared.
        if (alarmMsg.getPushId() == null) {
            playStatus.setVideoStatus(VideoStatus.NOT_Cloud_RECORD)
            player = null
            streamStartingFlag.set(false)
            return
        }
        val newPlayer = VideoStream(
            deviceId,
            compositeSource,
            playStatus,
            trafficMonitor
        )
        player = newPlayer
        for (channelView in channelViews) {
            channelView.setLive(false)
        }
        audioController.switchStream(newPlayer.streamId)

        // Seeds positionFlow with position 0 and the new stream's total in seconds, so a collector
        // sees a starting value before playback reports.
        mutablePositionFlow.tryEmit(Pair(0L, getPosition() / 1000))
        compositeSource.start()

        PlayStatusManger.getInstance().bind(deviceId, playStatus)

        newPlayer.startRecordStreamAsync(alarmMsg) {
            streamStartingFlag.set(false)
        }

        // Mute is restored only for recorded playback, and only when a per-device key exists. A
        // stored true means muted, so the value is inverted before playAudio.
        val appPrefsUtils = AppPrefsUtil.getSP("FENRAVIO_SP_CONFIG")
        val isMutingKey = "IS_MUTING_${DeviceKeyFactory.create(deviceId)}"
        if (appPrefsUtils.contains(isMutingKey)) {
            val isMuting = AppPrefsUtil.getBoolean(isMutingKey, false)
            playAudio(!isMuting)
            Log.d(TAG, "startPlayRecord: isMute = $isMuting")
        }
    }

    /**
     * 开关音频播放
     */
    fun playAudio(needToPlay: Boolean) {
        Log.d(TAG, "playAudio: $needToPlay")
        // The audio processor takes a muted flag, so the request is inverted. The UI value is the
        // request as given.
        audioController.setMuted(!needToPlay)
        mutableAudioLiveData.postValue(needToPlay)
    }

    fun startMonitorIfStop(listener: TrafficMonitorHelper.TrafficListener) {
        // The camera count is set before starting, so the monitor uses the count from initialize.
        trafficMonitor.setCameraNum(cameraCount)
        trafficMonitor.startMonitorIfStop(listener)
    }

    /**
     * 开始或停止录像逻辑
     */
    fun doRecord() {
        // recording acts as a toggle: when true, every channel is stopped, and otherwise every
        // channel is started.
        if (recording) {
            // 防止重复停止
            if (!recordInProgress.compareAndSet(false, true)) return

            // Each recording reports once, and only the callback that brings the count to 0 clears
            // the flags and may show a toast. The toast appears when any callback carried a
            // TooShortVideoDurationException; other errors show nothing.
            val completeCounter = AtomicInteger(recordings.size)
            val tooShortError = AtomicReference<Throwable?>(null)
            for (record in recordings) {
                record.stopRecordingAsync {
                    val error = it.exceptionOrNull()
                    if (error is RecordingModel.TooShortVideoDurationException) tooShortError.set(error)
                    val count = completeCounter.decrementAndGet()
                    val reported = tooShortError.get() ?: error
                    if (reported != null && count == 0) {
                        // MainScope launches on the main dispatcher, so the toast is shown on the
                        // main thread whatever thread ran the callback.
                        MainScope().launch {
                            when (reported) {
                                is RecordingModel.TooShortVideoDurationException -> {
                                    ToastHelper.showShortRes(
                                        VelravikApplication.get(),
                                        R.string.record_to_fast
                                    )
                                }
                            }
                        }
                    }
                    if (count == 0) {
                        recordInProgress.set(false)
                        recording = false
                    }
                }
            }
        } else {
            // Recording starts only when every channel is Idle, Finish or ERROR. Otherwise nothing
            // starts and each channel's state is logged.
            if (recordings.all {
                    it.state == RecordState.Idle
                            || it.state == RecordState.Finish
                            || it.state == RecordState.ERROR
                }
            ) {

                // Thumbnails come from the views' current snapshots, taken before any writer
                // starts.
                attachSnapshots()
                //执行录像写入
                for (recordModel in recordings) {
                    // Each channel gets its own mp4 path under the app's current gallery id.
                    val filePath = FileDirs.getRecordFilePath(
                        VelravikApplication.get(),
                        VelravikApplication.get().deviceGalleryId.gallery_id,
                        recordModel.channel.toString(),
                        "mp4"
                    )
                    val channel = channelViews.firstOrNull { recordModel.channel == it.getChannelIndex() }
                    // A recording with no matching view gets width and height 0.
                    val width = channel?.videoWidth ?: 0
                    val height = channel?.getVideoHeight() ?: 0
                    recordModel.startRecording(
                        filePath.toString(),
                        height,
                        width,
                        recordModel.channel,
                        16000,
                        VelravikApplication.get().deviceGalleryId.gallery_id
                    )
                }
                recording = true
            } else {
                val recordStatus = StringBuilder()
                for (recordModel in recordings) {
                    recordStatus.append("Channel ${recordModel.channel},state = ")
                        .append(recordModel.state)
                }
                Log.d(TAG, "doRecord: not all recording model available,$recordStatus")
            }
        }
    }

    /**
     * The result is recomputed from every channel's current state, not taken from the argument.
     * Start wins over Recording, Recording over Finishing, and then come the all-terminal cases.
     */
    private fun startRecordStateUpdate(it: RecordState) {
        scope.launch {
            val newState = when {
                recordings.any { it.state == RecordState.Start } -> {
                    RecordState.Start
                }

                recordings.any { it.state == RecordState.Recording } -> {
                    RecordState.Recording
                }

                recordings.any { it.state == RecordState.Finishing } -> {
                    RecordState.Finishing
                }

                // For example, [Finish, ERROR] yields ERROR and logs the mixed list, while
                // [Finish, Finish] yields Finish.
                recordings.all { it.state == RecordState.Finish || it.state == RecordState.ERROR } -> {
                    when {
                        recordings.any { it.state == RecordState.ERROR } -> {
                            if (recordings.any { it.state == RecordState.Finish }) {
                                val count = recordings.map { it.state }
                                Log.e(TAG, "onRecordFinish: $count")
                            }
                            RecordState.ERROR
                        }

                        else -> {
                            RecordState.Finish
                        }
                    }
                }

                else -> mutableRecordState.value
            }
            mutableRecordState.emit(newState)
        }
    }

    /**
     * A channel without a snapshot leaves its recording's thumbnail unchanged.
     */
    private fun attachSnapshots() {
        for (channelView in channelViews) {
            val snapshot = channelView.getSnapshot()
            if (snapshot != null) {
                recordings.firstOrNull { it.channel == channelView.getChannelIndex() }?.thumbnail = snapshot
            }
        }
    }

    fun getSnapshots(): List<Bitmap> {
        // Channels without a snapshot are skipped, so the list can be shorter than the channel
        // count.
        return channelViews.mapNotNull { it.getSnapshot() }
    }

    fun getRecordInfos(): List<RecodeManagerWrapper> {
        return recordings.map { it.recorder }
    }

    fun getRecordedMedia(): List<Pair<Media, Bitmap>> {
        // Only recordings that have a saved result are included.
        return recordings.mapNotNull { it.savedMedia }
    }

    /**
     * Stop current stream
     */
    fun stopPlay() {
        // The stream is cleared at once. The status resets to Stateless only if it still looks
        // like playback when the release finishes, and immediately when there is no stream.
        Log.d(TAG, "stop: ")
        val old = player
        player = null
        if (old != null) {
            old.releaseStreamAsync {
                if (isPlayingStream()) {
                    playStatus.setVideoStatus(VideoStatus.Stateless)
                }
                channelViews.forEach {
                    it.stop()
                    it.clear()
                }
            }
        } else if (isPlayingStream()) {
            playStatus.setVideoStatus(VideoStatus.Stateless)
        }

        // Cleared right away, not after the release completes.
        streamStartingFlag.set(false)
    }

    /**
     * Counts Play_End and Begin_Playing as playing as well as the live and record play states.
     * stopPlay uses this to decide whether to reset.
     */
    fun isPlayingStream(): Boolean {
        return playStatus.isRecordPlay()
                || playStatus.isLivePlay()
                || playStatus.getVideoStatus() == VideoStatus.Play_End
                || playStatus.getVideoStatus() == VideoStatus.Begin_Playing
    }

    /**
     * Seek network stream
     */
    fun seek(position: Long, error: (() -> Unit)? = null) {
        // Audio playback stops even when there is no stream to seek.
        audioController.stopPlayback()
        // error runs when the stream cannot seek or the seek fails.
        val current = player ?: return
        // The seek runs on an io thread against the stream captured here, so a later player swap
        // does not redirect it.
        Schedulers.io().scheduleDirect {
            if (!current.seekTo(position)) error?.invoke()
        }
    }

    fun changeQuality(quality: Int, callback: ((Int) -> Unit)? = null) {
        // With no stream, nothing happens and the callback is never invoked.
        player?.changeVideoQuality(quality, callback)
    }

    fun pauseLive() {
        // Both pause methods make the same call, whatever kind of stream is playing.
        player?.pauseStreamAsync()
    }

    fun pauseRecord() {
        player?.pauseStreamAsync()
    }

    fun resume() {
        player?.resumeStreamAsync()
    }

    fun stopTrafficMonitor() {
        trafficMonitor.stopMonitor(deviceId)
    }

    fun getPlayStatus(): PlayStatus {
        return playStatus
    }

    fun getVideoPlayType(): VideoPlayType {
        return playStatus.getVideoPlayType()
    }

    private fun emitPosition(position: Long) {
        scope.launch {
            // Runs on the main scope. Together with replay 1, this means a slow collector only
            // ever misses older pairs.
            mutablePositionFlow.emit(Pair(position, getPosition() / 1000))
        }
    }

    private fun emitDuration(position: Long) {
        scope.launch {
            mutableDuration.emit(position / 1000)
        }
    }

    fun getPosition(): Long {
        // Returns 0 when there is no stream.
        return player?.lastStreamTotalMs ?: 0
    }

    fun getInitializing(): AtomicBoolean {
        // Returns the live flag itself, so a caller can both read and change it.
        return initializing
    }

    fun getPlayerInitializing(): AtomicBoolean {
        return playerInitializing
    }

    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {
    }

    /**
     * Null is ignored. tryEmit on a StateFlow always succeeds, and an equal status is not emitted
     * again.
     */
    override fun onVideoStatusChange(videoStatus: VideoStatus?) {
        if (videoStatus != null) {
            mutableVideoStatus.tryEmit(videoStatus)
        }
    }

    companion object {
        const val TAG: String = "doorbell/DoorbellPlayerModel"

        const val MIN_CHANNEL_INDEX: Int = 0

        const val MAX_CHANNEL_COUNT: Int = 3

        const val DEFAULT_CHANNEL_INDEX: Int = 0

        @JvmStatic
        var channelCount: Int = MAX_CHANNEL_COUNT

        /** The product's default live stream quality, used when no quality is asked for. */
        @JvmStatic
        fun defaultChannel(): Int = ProductFeature.get().defBitrate
    }

}
