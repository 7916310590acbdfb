/*
 * Drives live playback of one device across several numbered channels, pairing each channel with a
 * player, a data source and a cached Surface, while one shared StreamPlayController talks to the
 * stream. initialize must run first: it sets deviceId, playStatus and playController, creates each
 * channel's player and data source, and registers audio focus and quality. Controller state codes
 * come back through onStateChanged and become PlayStatus video states. Recording fans out to the
 * players and gathers each channel's stop result in onAllChannelsStopped. Mute, playing state,
 * progress, traffic, FPS and record status are exposed as StateFlows, and releaseAll tears
 * everything down on a separate IO scope.
 */
package com.garviza.common.player

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.Surface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.VelravikApplication
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.AndroidStreamFlow
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.AudioFocusHelper
import com.lanlevio.adapter.lemon.AudioRouteManager2
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.MediaPickCallback
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerCallback2
import com.lanlevio.adapter.lemon.PreviewCacheUpdateHelper
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.VoiceRecorder
import com.lanlevio.adapter.lemon.VoiceTalkController
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.ui.Media
import com.velravik.video.controller.TrafficMonitorHelper
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 直播流播放 ViewModel（MVVM）
 * 职责：多通道播放器与 Surface 绑定、播放生命周期（play/pause/resume/stop/release）、
 * 录像、截图、静音与音频焦点、流量监控。
 */
open class StreamPlayerViewModel(application: Application) : AndroidViewModel(application), StreamPlayController.OnStateChangeListener, StreamPlayController.OnProgressChangeListener, PlayStatusListener {
    companion object {
        const val TAG = "StreamPlayerViewModel"
        /**
         * MAIN_CHANNEL is the default channel for getPlayer and createPlayer, the only channel
         * whose player is built with true, and the only channel given audio in initialize.
         */
        const val MAIN_CHANNEL = 1
        const val PROGRESS_LIMIT = 1000 * 16
    }

    /**
     * Collected in stopRecordFailedChannels when a channel's stop listener reports failure;
     * errorMsg holds the listener's error text, or an empty string when that error is null.
     */
    open class StopRecordException(val channel: Int, val errorMsg: String = "") : Exception()

    /** 录像时长过短（不足 3 秒）时的停止结果 */
    class ShortRecordTimeException(channel: Int, val uri: Uri) : StopRecordException(channel)

    /**
     * Carries the nonzero return code of startPlayLive so a ResultCallback can read it from the
     * failure.
     */
    class PlayStateException(message: String, val code: Int) : Exception(message)

    /**
     * startPlayLiveAsync invokes this on the Main dispatcher, with a failure either for a nonzero
     * start code or for a thrown exception.
     */
    fun interface ResultCallback {
        fun onResult(result: Result<Unit>)
    }

    /**
     * Only channel 1 updates this in onProgress; stop resets it to zeros.
     */
    data class Progress(
        val currentTime: Long = 0L,
        val duration: Long = 0L
    )

    /**
     * Receives onUriPicked for a recording that was too short, and onMediaPicked with the gathered
     * media once every channel has stopped.
     */
    var recorder: MediaPickCallback? = null
    private var deviceId: String? = null
    private var pushMsg: PushMsg? = null
    /**
     * Assigned only in initialize; most methods read it without a check, so they require
     * initialize to have run first.
     */
    lateinit var playStatus: PlayStatus
        private set
    /**
     * When true, a mapped Play_Disconnect state also marks playback as supported in
     * onStateChanged.
     */
    var recordOnDisconnect: Boolean = false
    /**
     * Assigned in initialize; seekTo, the start and stop calls, and the traffic monitor all
     * require it to be set.
     */
    private lateinit var playController: StreamPlayController
    private var releaseJob: Job? = null

    /** 录像启动时间（毫秒） */
    var recordStartTime: Long = 0L
        private set

    /**
     * Written from audio focus callbacks and read when the effective mute is computed; set true on
     * focus loss, and cleared on focus gain or by setMute(false).
     */
    @Volatile
    private var focusBlocked: Boolean = false
    /**
     * startIndex and startEnabled are passed as they stand to the controller by
     * startPlayLiveAsync; no code in this class assigns them.
     */
    private var startIndex: Int = -1
    private var startEnabled: Boolean = true
    /**
     * Last requested quality. retry reuses it, and it is written by initQuality, switchQuality,
     * resetFloatQuality, startPlayLive and startPlayLiveAsync, although the latter returns early
     * in local mode before writing it.
     */
    var quality: Int = -1
        private set

    /**
     * 多通道播放器 Map，支持多路播放（如双摄像头场景）。
     * key 为通道号，value 为对应的播放器。
     */
    private val players = ConcurrentHashMap<Int, StreamOasisPlayer>()

    /** 每通道的数据源 */
    private val dataSources = ConcurrentHashMap<Int, StreamPlayerDataSource>()

    /** 每通道的渲染 Surface 缓存 */
    private val surfaces = ConcurrentHashMap<Int, Surface>()
    private val talkController: VoiceTalkController = VoiceTalkController()
    /**
     * viewModelScope is cancelled when the ViewModel is cleared, so the release work launched from
     * onCleared needs a scope of its own; SupervisorJob keeps one failed release from cancelling
     * the scope.
     */
    private val releaseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 正在录像的通道 */
    private var recordingChannels: MutableList<Int> = Collections.synchronizedList(ArrayList())
    /**
     * Holds the per-channel stop failures of the current session until onAllChannelsStopped
     * reports them or resetRecordState clears them.
     */
    private val stopRecordFailedChannels = Collections.synchronizedList(ArrayList<StopRecordException>())
    val audioRouteManager: AudioRouteManager2 by lazy { AudioRouteManager2(application) }
    /**
     * Passed to every channel's startRecording, whatever channel is being recorded; subclasses may
     * override it.
     */
    open val defaultChannel: Int = 1

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _isMuted = MutableStateFlow(false)
    val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    /** 实际静音状态：用户静音或音频焦点丢失 */
    private val _effectiveMute = MutableStateFlow(false)
    val effectiveMute: StateFlow<Boolean> = _effectiveMute.asStateFlow()

    /** 录像耗时（秒，UI 直接消费） */
    private val _recordTime = MutableStateFlow(0L)
    val recordTime: StateFlow<Long> = _recordTime.asStateFlow()

    private val _progress = MutableStateFlow(Progress())
    val progress: StateFlow<Progress> = _progress.asStateFlow()

    /** 视频状态（专供 UI 角标/可用路径判断） */
    private val _videoStatus = MutableStateFlow(PlayStatus.VideoStatus.Stateless)
    val videoStatus: StateFlow<PlayStatus.VideoStatus> = _videoStatus.asStateFlow()

    private val _trafficInfo = MutableStateFlow("")
    val trafficInfo: StateFlow<String> = _trafficInfo.asStateFlow()

    private val _fps = MutableStateFlow(0)
    val fps: StateFlow<Int> = _fps.asStateFlow()

    private val _recordStatus = MutableStateFlow(RecordStatus.IDLE)
    val recordStatus: StateFlow<RecordStatus> = _recordStatus.asStateFlow()

    /**
     * Gathers the Media of every channel that stopped successfully with at least 3 seconds
     * recorded; it is cleared when a new recording starts.
     */
    private var recordedMedia = ArrayList<Media?>()
    val previewCacheHelper: PreviewCacheUpdateHelper by lazy { PreviewCacheUpdateHelper() }

    /**
     * Returns a snapshot of the channel numbers, so later changes to players do not affect a list
     * already returned.
     */
    val channelIds: List<Int>
        get() = players.keys.toList()

    val playerCount: Int
        get() = players.size

    fun registerCallback(callback: PlayerCallback2) {
    }

    fun getPlayer(channel: Int = MAIN_CHANNEL): StreamOasisPlayer? {
        return players[channel]
    }

    fun getSurface(channel: Int): Surface? {
        return surfaces[channel]
    }

    fun getTalkStatus(): StateFlow<PlayStatus.TalkStatus> {
        return talkController.talkStatus
    }

    fun isTalking(): Boolean {
        return talkController.isTalking()
    }

    fun isEffectiveMuted(): Boolean {
        return _effectiveMute.value
    }

    /**
     * 获取或创建指定通道的数据源
     * @param index 通道号
     */
    fun getTalkController(index: Int) : StreamPlayerDataSource {
        // Repeated calls for the same index return the same data source until releaseChannel or
        // releaseAll removes it.
        return dataSources.getOrPut(index) {
            StreamPlayerDataSource(index)
        }
    }

    /**
     * 设置视图 Surface 并绑定到对应通道的播放器
     */
    fun setSurface(index: Int, surface: Surface?) {
        // A null surface is ignored, so any surface already cached for that channel stays bound.
        if (surface == null) {
            return
        }
        Log.d(TAG, "setSurface: $index")
        // Caching lets createPlayer bind this surface when the channel's player is created after
        // the view.
        surfaces[index] = surface
        players[index]?.setSurface(surface)
    }

    /**
     * Replaces the cached surface just like setSurface, but binds it through bindSurface rather
     * than setSurface.
     */
    fun attachFloatSurface(index: Int, surface: Surface) {
        Log.d(TAG, "attachFloatSurface: $index")
        surfaces[index] = surface
        players[index]?.bindSurface(surface)
    }

    fun removeSurface(index: Int) {
        surfaces.remove(index)
        players[index]?.clearRenderer()
    }

    /**
     * 开始或结束对讲
     * @param inCall 是否开始对讲
     * @param deviceId 设备 ID
     */
    fun updateTalkDevice(inCall: Boolean, deviceId: String, name: Boolean) {
        // When inCall is false, deviceId is not used; only name is passed on to retryStop.
        if (inCall) this.talkController.startTalk(deviceId, true, name)
        else this.talkController.retryStop(name)
    }

    /**
     * releaseAll only launches its work, so the traffic monitor stop and the status updates below
     * can run while the release is still in progress.
     */
    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "onCleared ${this.hashCode()}")
        AudioFocusHelper.getInstance(BaseApplication.mContext).release()
        releaseAll()
        stopTrafficMonitor()
        // playStatus is set only by initialize, so a ViewModel cleared before initialize skips the
        // status updates.
        if (this::playStatus.isInitialized) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success)
            playStatus.onSourceError(this, "onCleared")
        }
    }

    /**
     * Only logs a warning; it neither throws nor changes the calling thread.
     */
    fun warnIfOnMainThread(operation: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "$operation should be called from worker thread, not main thread")
        }
    }

    fun seekTo(position: Long) {
        warnIfOnMainThread("seekTo")
        // The seek runs on IO inside viewModelScope, so it is dropped if the ViewModel is cleared
        // first.
        viewModelScope.launch(Dispatchers.IO) {
            playController.seekToOffsetMillis2(position)
        }
    }

    /**
     * 所有频道停止录像的统一处理
     */
    private fun onAllChannelsStopped() {
        // Each channel's stop listener calls this method, and it does nothing until the last
        // recording channel has been removed. A short recording takes priority: status becomes
        // ERROR and only the first short channel's uri is passed on, with no media. For example,
        // if two channels stop, one with an error and one with media, there is no short entry and
        // the media list is not empty, so the flow falls through and delivers the media.
        if (recordingChannels.isEmpty()) {
            if (stopRecordFailedChannels.isNotEmpty()) {
                Log.i(TAG, "onRecordTimeLessLimit: ${stopRecordFailedChannels.size} channels had short recordings")
                val shortRecord = stopRecordFailedChannels.firstOrNull { it is ShortRecordTimeException }
                if (shortRecord != null) {
                    _recordStatus.value = RecordStatus.ERROR
                    val lessRecord = shortRecord as ShortRecordTimeException
                    recorder?.onUriPicked(lessRecord.uri, lessRecord.channel)
                    stopRecordFailedChannels.clear()
                    return
                }
                if (recordedMedia.isEmpty()) {
                    Log.i(TAG, "stopRecording: all ${stopRecordFailedChannels.size} channels failed to stop")
                    _recordStatus.value = RecordStatus.ERROR
                    stopRecordFailedChannels.clear()
                    return
                }
            }
            if (recordedMedia.isNotEmpty()) {
                Log.i(TAG, "onRecodeFinish all channels finished ${recordedMedia.size}")
                val currentState = _recordStatus.value
                // FINISHED is set only from STOPPING; in any other state the media is still passed
                // to recorder, but the status stays as it is.
                if (currentState == RecordStatus.STOPPING) {
                    _recordStatus.value = RecordStatus.FINISHED
                } else {
                    Log.d(TAG, "stopRecording: not recording ,currentState = $currentState")
                }
                recorder?.onMediaPicked(recordedMedia, null)
            }
        } else {
            Log.d(TAG, "checkAllChannelsFinished: not all channels are finished")
        }
    }

    fun setMute(isMute: Boolean) {
        _isMuted.value = isMute
        // Unmuting also clears focusBlocked, so an explicit user unmute overrides an earlier focus
        // loss; muting leaves focusBlocked as it is. Example: after focus loss, with focusBlocked
        // true, setMute(false) gives an effective mute of false.
        if (!isMute) {
            focusBlocked = false
        }
        Log.i(TAG, "setMute() isMute = $isMute, focusBlocked = $focusBlocked, effective = ${isMute || focusBlocked}")
        applyEffectiveMute()
        AudioFocusHelper.getInstance(BaseApplication.mContext).setMute(isMute)
        val status = if (!isMute) PlayStatus.VoiceStatus.Voice_Start_Success else PlayStatus.VoiceStatus.Voice_Stop_Success
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVoiceStatus(status)
    }

    /**
     * 获取或创建指定通道的播放器，若已有 Surface 则一并绑定
     */
    fun createPlayer(channel: Int = MAIN_CHANNEL): StreamOasisPlayer {
        // When the channel already has a player, that player is returned unchanged; a new player
        // gets any cached surface at once.
        return players.getOrPut(channel) {
            val player = StreamOasisPlayer(channel == MAIN_CHANNEL)
            surfaces[channel]?.let { player.setSurface(it) }
            player
        }
    }

    /**
     * Runs the start synchronously on the calling thread and returns the controller's code;
     * startPlayLiveAsync treats 0 as success.
     */
    fun startPlayLive(quality: Int, index: Int = -1, enabled: Boolean = false): Int {
        warnIfOnMainThread("preparePlayer")
        this.quality = quality
        return playController.startPlayLive(quality, index, false, enabled)
    }

    fun startPlayLiveAsync(quality: Int, needLoading: Boolean = true, callback: ResultCallback? = null) {
        Log.d(TAG, "startPlayLiveAsync: quality = $quality")
        val id = deviceId
        playStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY)
        // In local mode the method returns right after setting Local_Mode, without invoking the
        // callback and without updating quality. Because && binds tighter than ||, the check
        // reads: local is ready, or the device is a local-mode device that is not connected.
        if (id != null && ProductFeature.get().isSupportLocalMode() && ProductFeature.get().isOwnerDevice()) {
            // 本地模式下不走远程直播
            if (LocalModeConnManager.isLocalReady() || LocalModeConnManager.isLocalModeDev(id) && !LocalModeConnManager.isDevConnectState(id)) {
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Local_Mode)
                return
            }
        }
        this.quality = quality
        viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "startPlayLiveAsync: run ")
            try {
                if (needLoading) {
                    playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing)
                }
                // A nonzero code is stored on playStatus and mapped to a video state before the
                // callback hears of it.
                val ret = playController.startPlayLive(quality, startIndex, false, startEnabled)
                if (ret != 0) {
                    playStatus.setErrorCode(ret)
                    playStatus.setVideoStatus(mapErrorToVideoStatus(ret))
                    withContext(Dispatchers.Main) {
                        callback?.onResult(Result.failure(PlayStateException("Prepare failed", ret)))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback?.onResult(Result.success(Unit))
                    }
                }
                // The audio route starts after both a success and a nonzero code, but not after an
                // exception.
                audioRouteManager.startHandleRoute()
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling viewModelScope is not reported as
                // Play_Error.
                if (e is CancellationException) throw e
                Log.e(TAG, "startPlayLiveAsync failed", e)
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_Error)
                withContext(Dispatchers.Main) {
                    callback?.onResult(Result.failure(e))
                }
            }
            Log.d(TAG, "startPlayLiveAsync: end ")
        }
    }

    /**
     * 将播放失败的错误码映射为视频状态
     */
    fun mapErrorToVideoStatus(code: Int): PlayStatus.VideoStatus {
        // Codes that are not listed fall back to Play_Error.
        return when (code) {
            1001 -> PlayStatus.VideoStatus.Play_dev_no_memory
            1004 -> PlayStatus.VideoStatus.Play_Offline
            4001 -> PlayStatus.VideoStatus.Play_dev_is_exporting
            20180 -> PlayStatus.VideoStatus.Play_Device_Sleep
            else -> PlayStatus.VideoStatus.Play_Error
        }
    }

    /** 触发一次当前源重试，成功后恢复各通道播放器 */
    fun retry() {
        // Uses the stored quality with needLoading left true; the players resume only if the start
        // reports success.
        startPlayLiveAsync(quality, callback = ResultCallback { result ->
            result.onSuccess {
                for (player in players.values) {
                    player.resume()
                }
            }
        })
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        Log.d(TAG, "onVideoStatusChange: $videoStatus")
        _videoStatus.value = videoStatus
        // When the state is not playable, the traffic monitor stops and the traffic text is
        // blanked, so stale rates are not shown.
        if (!PlayStatus.isPlayable(videoStatus)) {
            stopTrafficMonitor()
            _trafficInfo.value = ""
        }
    }

    override fun onProgress(channel: Int, currentTime: Long, duration: Long) {
        // Uses the literal 1, the same value as MAIN_CHANNEL; the progress of other channels is
        // discarded.
        if (channel == 1) {
            _progress.value = Progress(currentTime, duration)
        }
    }

    override fun onAudioStatusChange(voiceStatus: PlayStatus.VoiceStatus?, talkStatus: PlayStatus.TalkStatus?, isTalkChange: Boolean) {}

    override fun onRecorderStatusChange(isRecorder: Boolean) {}

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {}

    /**
     * 录像进度回调，仅以第一个录像通道的时长为准
     */
    fun onRecordProgress(channel: Int, seconds: Int) {
        val firstChannel = recordingChannels.firstOrNull()
        // recordTime follows only the first recording channel, and stopRecordingChannel checks it
        // for every channel, so that channel's seconds decide whether any channel counts as short.
        if (firstChannel != null && channel == firstChannel) {
            _recordTime.value = seconds.toLong()
        }
    }

    /**
     * 初始化拉流数据源
     * @param deviceId 设备 ID
     * @param channelCount 通道数量
     */
    fun initialize(deviceId: String, channelCount: Int) {
        this.deviceId = deviceId
        // The status object comes from the shared PlayStatusManager for this device;
        // onSourceChanged(this) hands it this ViewModel, and onCleared later calls onSourceError
        // on the same object.
        val status = PlayStatusManager.getInstance().getPlayStatus(deviceId)
        status.setVideoPlayType(VideoPlayType.LIVE_PLAY)
        status.onSourceChanged(this)
        this.playStatus = status

        // 初始化播放控制器
        val controller = StreamPlayController(deviceId)
        playController = controller
        controller.stateChangeListener = this
        controller.onProgressChangeListener = this

        // 创建每路通道的播放器和数据源，仅主通道启用音频
        for (channel in 1..channelCount) {
            val player = createPlayer(channel)
            val talkController = getTalkController(channel)
            talkController.isAudioEnabled = channel == MAIN_CHANNEL
            player.prepare(talkController)
            playController.registerChannel(channel, talkController)
        }

        // Every player's recorder is registered with the talk controller at once, after all
        // channels exist.
        this.talkController.registerRecordManagers(players.map { it.value.recorder })
        registerAudioFocusListener()
        // initQuality reads deviceId, so it must run after deviceId is assigned above.
        initQuality()
    }

    override fun onStateChanged(deviceId: String, state: Int, ext: AndroidStreamFlow.StateExt?) {
        // Codes outside 0..8 map to null and change nothing. Code 2 also sets isPlaying and starts
        // the traffic monitor before the mapping returns Playing.
        val videoStatus: PlayStatus.VideoStatus? = when (state) {
            0 -> PlayStatus.VideoStatus.Stateless
            1 -> PlayStatus.VideoStatus.Begin_Playing
            2 -> {
                _isPlaying.value = true
                startTrafficMonitor()
                PlayStatus.VideoStatus.Playing
            }
            3 -> PlayStatus.VideoStatus.Buffering
            4 -> PlayStatus.VideoStatus.Pause
            5 -> PlayStatus.VideoStatus.Play_Error
            6 -> {
                // 云录像签名为空时，根据推送消息判断是否仍在转存
                var cvrStatus: PlayStatus.VideoStatus? = null
                if (ext != null && ext.cvrSignEmpty) {
                    val msg = pushMsg
                    if (msg != null) {
                        val cvrInfo = CloudServiceManager.getInstance().getCloudInfoCache(deviceId)
                        // The clip counts as still being transferred when the push message is
                        // under 120000 ms old and the cloud start time, in seconds, comes before
                        // the message time. Example: a message 60000 ms old, created at 500000 ms
                        // (500 s), with a start time of 400, gives Play_Tranfor_ing.
                        cvrStatus = if (System.currentTimeMillis() - msg.getCreateTime() < 120000L && cvrInfo.getStartTime() < msg.getCreateTime() / 1000) {
                            PlayStatus.VideoStatus.Play_Tranfor_ing
                        } else {
                            PlayStatus.VideoStatus.NOT_Cloud_RECORD
                        }
                    }
                }
                // Without a message or an empty-sign flag, code 6 stays Play_Error.
                cvrStatus ?: PlayStatus.VideoStatus.Play_Error
            }
            7 -> PlayStatus.VideoStatus.Play_End
            8 -> PlayStatus.VideoStatus.Play_Disconnect
            else -> null
        }
        Log.d(TAG, "onStateChanged: map $state -> $videoStatus")
        if (videoStatus != null) {
            // Every mapped state resets playback support, so it stays true only while the state is
            // still Play_Disconnect.
            playStatus.setPlaybackSupported(recordOnDisconnect && videoStatus == PlayStatus.VideoStatus.Play_Disconnect)
            playStatus.setVideoStatus(videoStatus)
        }
    }

    fun initQuality() {
        // When the device or its feature set is missing, the method returns and quality keeps its
        // current value.
        val device = DeviceCache.getInstance().getDevice(deviceId) ?: return
        val productFeature = AppHelper.getProductFeature(device.getProductCode(), TAG) ?: return
        // The stored value is the raw choice saved by switchQuality under a hash of deviceId, with
        // the feature's default bitrate as fallback.
        var defaultBitrate = AppPrefsUtil.getInt2("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), productFeature.getDefBitrate())
        if (productFeature.isDoubleCam()) {
            // On double-camera devices the stored value is a selector: 0 becomes 120, and any
            // other value becomes 80.
            defaultBitrate = if (defaultBitrate == 0) 120 else 80
        }
        if (productFeature.isSupport4GBase()) {
            quality = defaultBitrate
            // Example: a double-camera 4G device with 0 stored gets 120, which is above 100, so a
            // two-entry bitrate array replaces it with the array's first value.
            if (defaultBitrate > 100) {
                val intArray = VelravikApplication.get().getResources().getIntArray(productFeature.getBitrateValues())
                if (intArray.size == 2) {
                    defaultBitrate = intArray[0]
                }
            }
        }
        quality = defaultBitrate
        Log.d(TAG, "initQuality: quality = $quality")
    }

    fun isAnyChannelRecording(): Boolean {
        // A player still recording counts even after the status has left RECORDING, for example
        // while STOPPING.
        if (_recordStatus.value == RecordStatus.RECORDING) {
            return true
        }
        return players.values.any { it.isRecording() }
    }

    private fun handleAudioFocusGain() {
        // Voice is reported as started again only when the user has not muted it, so focus gain
        // never overrides a user mute.
        Log.i(TAG, "onAudioFocusGain() focusBlocked = $focusBlocked -> false, isMuted = ${_isMuted.value}")
        focusBlocked = false
        applyEffectiveMute()
        if (!_isMuted.value) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success)
        }
    }

    private fun handleAudioFocusLost() {
        Log.i(TAG, "onAudioFocusLost() focusBlocked = $focusBlocked -> true")
        // Focus loss always reports voice as stopped, whatever the user's mute choice.
        focusBlocked = true
        applyEffectiveMute()
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success)
    }

    fun registerAudioFocusListener() {
        // The listener calls back into this ViewModel through the AudioFocusHelper instance, which
        // onCleared later releases.
        AudioFocusHelper.getInstance(BaseApplication.mContext).setOnAudioFocusStateListener(object : AudioFocusHelper.OnAudioFocusStateListener {
            override fun onFocusGain() {
                handleAudioFocusGain()
            }

            override fun onFocusLoss() {
                handleAudioFocusLost()
            }
        })
    }

    /**
     * 将实际静音状态同步到状态流与所有播放器
     */
    fun applyEffectiveMute() {
        // Effective mute is the user mute OR the focus block; the flow changes only when that
        // result changes, but every player is set on each call.
        val effective = _isMuted.value || focusBlocked
        Log.i(TAG, "applyEffectiveMute() effective = $effective (isMuted=${_isMuted.value}, focusBlocked=$focusBlocked)")
        if (_effectiveMute.value != effective) {
            _effectiveMute.value = effective
        }
        for (player in players.values) {
            player.setAudioMute(effective)
        }
    }

    fun startTrafficMonitor() {
        // The helper lives on the controller and is created on first use; its camera count is the
        // number of players at that moment and is not updated later.
        var helper = playController.trafficMonitor
        if (helper == null) {
            helper = TrafficMonitorHelper(null, deviceId)
            playController.trafficMonitor = helper
            helper.setCameraNum(players.size)
        }
        helper.startMonitorIfStop { _, speed, fps ->
            _fps.value = fps
            _trafficInfo.value = "$speed   ${fps}fps"
        }
    }

    fun stopTrafficMonitor() {
        Log.i(TAG, "stopTrafficMonitor()")
        playController.trafficMonitor?.stopMonitor(TAG)
    }

    /**
     * 保存各通道当前帧为预览缓存
     */
    fun saveSnapshots() {
        for ((channel, player) in players) {
            // Channels with no frame are skipped. One player writes the device-wide preview, while
            // several players each write their own channel's preview.
            val frame = player.captureFrame() ?: continue
            if (players.values.size == 1) {
                previewCacheHelper.updatePreviewCache(frame, deviceId)
            } else {
                previewCacheHelper.updatePreviewCacheForChannel(frame, deviceId, channel)
            }
        }
    }

    /**
     * 开始录像
     * @param channel 通道号，0 表示全部通道
     */
    fun startRecord(context: Context, channel: Int) {
        // Starting is allowed only from IDLE, FINISHED or ERROR; the other states just log.
        when (_recordStatus.value) {
            RecordStatus.IDLE, RecordStatus.FINISHED, RecordStatus.ERROR -> {
                Log.i(TAG, "startRecord channel = $channel")
                // The gallery id and videoPlayType are asserted non-null with !!, so a missing
                // value throws here.
                val galleryId = VelravikApplication.get().getDeviceGalleryId().getId()

                // 重置录像状态
                this.resetRecordState()
                _recordStatus.value = RecordStatus.STARTING
                recordStartTime = System.currentTimeMillis()

                playStatus.setRecording(true)

                val videoPlayType = playStatus.getVideoPlayType()
                val channelCount = if (channel == 0) this.players.size else 1
                if (channel == 0) {
                    Log.i(TAG, "startRecord playersWrapper forEach")
                    for ((key, _) in this.players) startRecordingChannel(context, videoPlayType!!, galleryId!!, key)
                } else {
                    startRecordingChannel(context, videoPlayType!!, galleryId!!, channel)
                }
                // The status moves to RECORDING only when the number of recording channels equals
                // the requested count. Example: channel 0 with two players adds both, so 2 equals
                // 2. Otherwise the status is left as it is.
                if (channelCount == this.recordingChannels.size && _recordStatus.value == RecordStatus.STARTING) {
                    _recordStatus.value = RecordStatus.RECORDING
                } else {
                    Log.d(TAG, "startRecording: not all requested channels are recording $recordingChannels")
                }
            }

            RecordStatus.STARTING -> {
                Log.d(TAG, "startRecording: already starting")
            }

            RecordStatus.STOPPING -> {
                Log.d(TAG, "startRecording: being stopping")
            }

            else -> {
            }
        }
    }

    /**
     * 为单个通道启动录像
     *
     * @param context       Android 上下文
     * @param videoPlayType 视频播放类型
     * @param galleryId     相册 ID
     * @param channel       通道号
     */
    fun startRecordingChannel(context: Context, videoPlayType: VideoPlayType, galleryId: String, channel: Int) {
        // A channel without a player returns before anything is added to recordingChannels.
        val player = players[channel] ?: return

        // 将通道添加到录像状态列表
        this.recordingChannels.add(channel)

        // 生成录像文件路径
        val recordPath: String? = FileDirs.getRecordingFilePath(context, galleryId, channel.toString(), "mp4")

        if (recordPath == null) {
            Log.i(TAG, "startRecord playersWrapper recordPath = null")
            return
        }

        if (player.isRecording()) {
            Log.d(TAG, "startRecordingByChannel: $channel isRecording")
            return
        }
        // The player reports elapsed seconds, which onRecordProgress turns into recordTime.
        player.startRecording(recordPath, videoPlayType, galleryId, defaultChannel, playStatus) { seconds ->
            onRecordProgress(channel, seconds)
        }
    }

    /**
     * 停止指定通道的录像并汇总结果
     */
    fun stopRecordingChannel(channel: Int) {
        // Each stop outcome first removes the channel from recordingChannels and then calls
        // onAllChannelsStopped, so the summary runs only after the last channel reports.
        players[channel]?.stopRecording(object : VoiceRecorder.RecordStopListener {
            override fun onSuccess(uri: Uri, file: File) {
                Log.d(TAG, "stop $channel record onSuccess")
                recordingChannels.remove(channel)
                // Fewer than 3 seconds counts as a short recording; it is kept as a
                // ShortRecordTimeException with its uri instead of being added as media.
                if (_recordTime.value < 3L) {
                    stopRecordFailedChannels.add(ShortRecordTimeException(channel, uri))
                } else {
                    Log.i(TAG, "onSuccess() name = ${file.getName()}")
                    val media = SyviRiaHelper.createMedia(getApplication<Application>(), Uri.fromFile(file), file.getName())
                    Log.i(TAG, "stopRecord $media")
                    recordedMedia.add(media)
                }
                onAllChannelsStopped()
            }

            override fun onStopUi() {
                Log.i(TAG, "onStopRecodeUi()")
            }

            override fun onFail(path: String?, error: String?) {
                Log.i(TAG, "onFail() $error")
                recordingChannels.remove(channel)
                stopRecordFailedChannels.add(StopRecordException(channel, error ?: ""))
                onAllChannelsStopped()
            }
        })
    }

    /**
     * 停止所有通道的录像
     */
    fun stopRecording() {
        val currentState = _recordStatus.value

        // Stopping is allowed only from RECORDING; the status changes to STOPPING before the
        // channels report, so onAllChannelsStopped can change it to FINISHED.
        if (currentState == RecordStatus.RECORDING) {
            _recordStatus.value = RecordStatus.STOPPING

            playStatus.setRecording(false)

            // 逐一停止各通道录像
            for ((k, _) in players) stopRecordingChannel(k)
        } else {
            Log.d(TAG, "stopRecording: not recording ,currentState = $currentState")
        }
    }

    fun resetRecordState() {
        // Called at each start so that the results of the previous session cannot leak into the
        // next summary.
        _recordTime.value = 0L
        recordingChannels.clear()
        recordedMedia.clear()
        stopRecordFailedChannels.clear()
    }

    fun switchQuality(quelity: Int, callback: ResultCallback? = null) {
        // The raw choice is saved before mapping, so initQuality applies the double-camera mapping
        // again on the next load.
        AppPrefsUtil.putValueCommit("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), quelity)

        var i = quelity
        if (ProductFeature.get().isDoubleCam()) {
            // Same mapping as initQuality: 0 becomes 120 and any other value becomes 80.
            i = if (quelity == 0) 120 else 80
        }
        this.quality = i

        Log.d(TAG, "switchQuality Quality = $i")
        // Restarts the stream without the Begin_Playing loading state.
        startPlayLiveAsync(i, false, callback)
    }

    /**
     * Only stores the quality; no stream restart happens.
     */
    fun resetFloatQuality(quality: Int) {
        this.quality = quality
        Log.d(TAG, "resetFloatQuality Quality = $quality")
    }

    /**
     * 截图
     * @param channel 通道号，0 表示全部通道
     */
    fun takePhoto(channel: Int = 0): List<Bitmap> {
        Log.i(TAG, " takePhoto channel = $channel")

        // Channel 0 captures every player; a missing player or a null frame gives no entry, so the
        // list may be empty.
        val list: List<Bitmap> = if (channel == 0) {
            players.values.mapNotNull { it.captureFrame() }
        } else {
            listOfNotNull(players[channel]?.captureFrame())
        }

        return list
    }

    /** Pan/tilt offsets and zoom dragged in the view, applied to that channel's renderer. */
    fun setPtzPosition(channel: Int, pan: Double, tilt: Double, zoom: Double) {
        players[channel]?.updateTextureParams(pan, tilt, zoom)
    }

    fun setDefaultView(channel: Int, fov: Double, anisotropic: Double, ratio: Double) {
        players[channel]?.updateTextureParams(fov, anisotropic, ratio)
    }

    fun stop(onStopComplete: (() -> Unit)? = null) {
        // Snapshots are taken before the players stop, so the preview cache holds the last frame
        // shown.
        saveSnapshots()
        for (player in players.values) {
            player.stop()
        }
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success)
        _progress.value = Progress()
        _isPlaying.value = false
        // The stream reset and the audio route stop run on IO, and onStopComplete runs on Main
        // only after both have finished.
        viewModelScope.launch(Dispatchers.IO) {
            playController.resetStreamFlow()
            audioRouteManager.stopHandleRoute()
            if (onStopComplete != null) {
                withContext(Dispatchers.Main) {
                    onStopComplete.invoke()
                }
            }
        }
    }

    /**
     * Unlike pausePlayers, this also pauses the stream through the controller on IO.
     */
    fun pause() {
        for (player in players.values) {
            player.pause()
        }
        viewModelScope.launch(Dispatchers.IO) {
            playController.pauseStream2()
        }
    }

    /** 仅暂停各通道播放器，不通知播放控制器 */
    fun pausePlayers() {
        for (player in players.values) {
            player.pause()
        }
    }

    fun resume() {
        // The players resume at once on the caller's thread, while the stream resumes later on IO.
        for (player in players.values) {
            player.resume()
        }
        viewModelScope.launch(Dispatchers.IO) {
            playController.resumeStream2()
        }
    }

    /**
     * 释放指定通道的资源
     * @param channel 通道号
     */
    @Throws(IOException::class)
    fun releaseChannel(channel: Int) {
        // The channel is unregistered from the controller before its data source is closed; if
        // close throws, the IOException propagates and the player stays in the map, unreleased.
        playController.unregisterChannel(channel)
        dataSources.remove(channel)?.close()
        players[channel]?.release()
        players.remove(channel)
        surfaces.remove(channel)
    }

    /**
     * 释放全部播放器资源
     */
    fun releaseAll() {
        // The state listener is detached first so that late state callbacks no longer reach
        // playStatus. If any step throws, the exception is only logged and the steps after it are
        // skipped.
        releaseJob = releaseScope.launch {
            try {
                playController.stateChangeListener = null
                playController.resetStreamFlow()
                playController.close2()
                for (dataSource in dataSources.values) {
                    dataSource.close()
                }
                dataSources.clear()
                for (player in players.values) {
                    player.release()
                }
                players.clear()
                surfaces.clear()
                Log.i(TAG, "releaseAll completed successfully")
            } catch (e: Exception) {
                Log.e(TAG, "releaseAll failed", e)
            }
        }
    }
}
