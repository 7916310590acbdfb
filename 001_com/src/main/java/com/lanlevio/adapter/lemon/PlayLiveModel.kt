/*
 * Runs live playback for one device: it asks the device SDK to start or stop the live video
 * stream, routes incoming frames to the player listeners, and switches audio and two-way talk on
 * and off. Control starts in the prepare listener from createPlayerBuilder, which calls
 * onAllAvailable2 right away or, until authenticationPass is set, parks that call in resumeAction.
 * onAllAvailable2 checks the network, picks a quality and calls startLiveStreamAll, which marks
 * the device as starting a live play and then calls startLiveStream. startLiveStream resets every
 * listener's playing flag and cache and registers liveVideoDataCallback. LiveVideoCallback then
 * matches frames to listeners by key and holds back each channel listener until its first key
 * frame. doTalk chains the talk commands with doVoice, and every result is written to the device's
 * entry in PlayStatusManager.
 */
package com.lanlevio.adapter.lemon

import com.garviza.libcore.timecatcher.TimeConsumeCatcher
import android.content.Context

import androidx.databinding.ObservableBoolean

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.data.OnAudioDataCallback
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.StartAudioResponse
import com.velravik.sdk.device.service.response.StartTalkBackResponse
import com.velravik.sdk.device.service.response.StartVideoV2Response
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.controller.TrafficMonitorHelper
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor's deviceId is the target for onAllAvailable2, changeQuantity, setup and
 * handleLiveError, while doTalk, doVoice, startVoiceStream and stopVideo act on the id passed to
 * them.
 */
class PlayLiveModel(context: Context, var deviceId: String) : BaseVideoPlayModel(context) {

    private val tag = "PlayLiveModel"
    var voiceStatus = ObservableBoolean(false)
    var trafficMonitor: TrafficMonitorHelper? = null
    /**
     * Set true only when doTalk had to open audio itself because voiceStatus was false; stopping
     * talk reads it so that it closes audio only in that case and leaves audio that was already on
     * for live.
     */
    private var audioOpenForLive = false

    /**
     * Holds a deferred start when players became prepared before authentication passed; the lambda
     * clears itself before calling onAllAvailable2, so each assignment runs at most once.
     */
    var resumeAction: (() -> Unit)? = null
    /**
     * When true, onAllAvailable2 uses the product's default bitrate and ignores the quality stored
     * for this device.
     */
    var useDefaultQuality = false
    /** Whether the screen showing this model's players has paused them; cleared when play starts. */
    var paused = false
    /**
     * Invoked at the top of onAllAvailable2, before the network check, so it runs even when the
     * check then stops the start.
     */
    var onNetReadyAction: (() -> Unit)? = null
    /** Whether the screen driving this model shows play hints; the float window sets false. */
    var needTips = true
    /** True when this model drives the floating window's players. */
    var floatMode = false

    /**
     * Runs on the main thread once the start-live command has succeeded, before the error code is
     * reset.
     */
    var liveStartAction: () -> Unit = {}

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; while it is false,
         * onAllPrepared defers the start into resumeAction.
         */
        var authenticationPass = AtomicBoolean(false)
        /** Whether a live play is running; the live screens clear it when they close. */
        val isRunning = AtomicBoolean(false)
        /** Set when the live screen comes back from picture-in-picture, where its audio was muted. */
        val liveMuteForPip = AtomicBoolean(false)
    }


    /**
     * Lazy, so the same instance is registered on every restart and its first-frame fields keep
     * their values across restarts.
     */
    val liveVideoDataCallback by lazy { LiveVideoCallback(this) }

    /**
     * Listeners keyed by the bare deviceId get every frame straight into putAvData, with no
     * key-frame wait and no dispatchData. Listeners keyed by "deviceId_channel" get only that
     * channel's frames; for example, device "A" with ch_no 1 matches key "A_1".
     */
    class LiveVideoCallback(private val owner: PlayLiveModel) : OnVideoDataCallback {

        val tag = "LivePlayModel"
        /**
         * firstFrameTime and firstFrameTimeStamp hold the wall-clock time and the device timestamp
         * of the first key frame this callback ever passed on; the zero check sets them once, and
         * startLiveStream does not reset them.
         */
        var firstFrameTime = 0L
        var firstFrameTimeStamp = 0L

        override fun onRecieve(
            imageNum: String?,
            deviceId: String,
            type: MsgType?,
            avData: AvData
        ) {
            for (listener in owner.listeners) {
                if (deviceId == listener.key) {
                    listener.putAvData(avData)
                    // The traffic stat is added once for each listener that matches, not once per
                    // frame.
                    owner.trafficMonitor?.addTrafficStat(System.currentTimeMillis(), avData.size.toLong())
                    continue
                }
                if (listener.key == deviceId + "_" + avData.ch_no) {
                    // 拉流速度
                    owner.trafficMonitor?.addTrafficStat(System.currentTimeMillis(), avData.size.toLong())

                    // startLiveStream sets playing to false on every start or quality change, so
                    // each channel listener's output begins again at a key frame.
                    val isFirstFrame = !listener.playing
                    if (isFirstFrame) {
                        if (avData.key_frame == 1) {//是关键帧
                            Log.i(
                                tag,
                                "首帧到达，imageNum =" + imageNum + ",deviceId = " + deviceId
                                        + ",ts = " + avData.time_stamp + "data = " + avData
                            )
                            TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "首帧到达")
                            if (firstFrameTime == 0L) {
                                firstFrameTime = System.currentTimeMillis()
                                firstFrameTimeStamp = avData.time_stamp
                            }
                            listener.playing = true
                            listener.putAvData(avData)
                            owner.dispatchData(listener, avData)
                        } else {
                            Log.i(
                                tag, "丢弃帧，imagenum =" + imageNum + ",deviceid = " + deviceId
                                        + ",ts = " + avData.time_stamp + "data = " + avData
                            )
                            // This skips only this listener, so listeners later in the list still
                            // get this frame. The traffic
                            // stat above has already counted it.
                            continue
                        }
                    } else {
                        listener.putAvData(avData)
                        owner.dispatchData(listener, avData)
                    }
                }
            }
        }
    }

    var voiceOpen = false
    /**
     * Audio reaches the listener only while voiceOpen is set, but dispatchData gets every packet;
     * data!! throws if the SDK hands over a null packet.
     */
    val audioCallback = OnAudioDataCallback { ImageNum, deviceId, type, data ->
        if (voiceOpen) {
            listener?.onRecieve(ImageNum, deviceId, type, data)
        }
        dispatchData(null, data!!)
    }


    /**
     * Unregisters first so that no frames arrive while the flags and caches are reset, then
     * registers again before sending the command so that the earliest frames after the device
     * starts are caught. Callers shown here always pass decodeMode 0.
     */
    private fun startLiveStream(
        deviceId: String,
        quality: Int,
        decodeMode: Int
    ): Observable<StartVideoV2Response> {

        checkInit()
        checkDataSource()

        Log.i(tag, "startLiveStream vstrm $quality")
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId)

        for (listener in listeners) {
            listener.playing = false

            // Fresh lists replace any buffered data; the caches are keyed by bufferSize, so
            // listeners with the same size share one entry.
            cacheVideo[listener.bufferSize] = CopyOnWriteArrayList()
            cacheOther[listener.bufferSize] = CopyOnWriteArrayList()
        }

        SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, liveVideoDataCallback)
        return DeviceCommandUtils.startVideoV2(deviceId, decodeMode, quality)
    }


    /**
     * The two status writes happen at call time, before anyone subscribes; only the log waits for
     * the subscription.
     */
    fun startLiveStreamAll( deviceId: String, quality: Int): Observable<StartVideoV2Response> {
        checkInit()

        // 是直播，不是回放
        PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoPlayType(VideoPlayType.LIVE_PLAY)
        // 设置为正在请求播放
        PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Begin_Playing)

        return startLiveStream(deviceId, quality, 0).doOnSubscribe { Log.i(tag, "startLiveStreamAll subscribed") }
    }

    override fun createPlayerBuilder(): PlayersWrapper.PrepareListener {
        return object : PlayersWrapper.PrepareListener {
            /**
             * When authentication has not passed yet, this only stores resumeAction, and nothing
             * starts until that lambda is invoked.
             */
            override fun onAllPrepared() {
                Log.d(tag, "onAllAvailable isAuthenticationPass=" + authenticationPass.get())
                if (!authenticationPass.get()) {
                    resumeAction = {
                        resumeAction = null
                        Log.i(tag, "firstResumeAction invoke")
                        onAllAvailable2()
                    }
                } else {
                    Log.d(tag, "onAllAvailable: ")
                    onAllAvailable2()
                }
            }
        }
    }

    /**
     * Restarts the stream at the new quality without touching the play status; the command runs on
     * the subscriber's thread and results arrive on the main thread.
     */
    fun changeQuantity(quantity: Int):Observable<StartVideoV2Response>{
        checkInit()
        Log.i(tag, "changeQuantityForAll ${playerManager.getSessions().size}")
        return startLiveStream(deviceId, quantity, 0).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Stops the video stream and releases the audio handler's processors whether the stop command
     * succeeds or fails.
     */
    override fun setup() {
        //停止视频
        stopVideo(deviceId, 0)
            .subscribe({
                listener?.releaseProcessors()
            }, {
                listener?.releaseProcessors()
            })
    }


    /**
     * Emits true when starting and false when stopping on every branch. Starting sends the talk
     * command, starts PCM playback through TalkStartConsumer, then opens voice only if it was off.
     * Stopping halts recording, sends the stop-talk command, and closes voice only if talk opened
     * it.
     */
    fun doTalk(
        isStart: Boolean,
        deviceId: String,
        isAutoOpenVoice: Boolean
    ): Observable<Boolean> {
        checkInit()
        return if (isStart) {
            // 打开对讲
            DeviceCommandUtils.startTalkV2(deviceId)
                .doOnNext(TalkStartConsumer(deviceId, this)) // 对讲接口中自带了播放音频
                .flatMap {
                    Log.e(tag, "doTalk flatMap isOpenAudioForLive " + voiceStatus.get())
                    if (!voiceStatus.get()) {
                        audioOpenForLive = true
                        // isTalkCommand keeps its default false here, so doVoice only starts the
                        // local audio track and updates state; it sends no audio-stream command.
                        doVoice(deviceId, true, isAutoOpenVoice = isAutoOpenVoice)
                    } else {
                        audioOpenForLive = false
                        Observable.just(true)
                    }

                }
        } else {
            // 关闭对讲
            AudioControlManager.getInstance().stopAudioRecordAsync()
            DeviceCommandUtils.stopTalkV2(deviceId).flatMap<Boolean> {
                if (audioOpenForLive) {
                    doVoice(deviceId, false, isAutoOpenVoice = isAutoOpenVoice).flatMap(StopVoiceFunction(deviceId, this))
                } else {
                    // Audio that was already on before talk started stays on for live.
                    Observable.just(false)
                }
            }
        }
    }


    private class StopVoiceFunction(private val deviceId: String, private val owner: PlayLiveModel) :
        Function<Boolean, ObservableSource<Boolean>> {
        /**
         * Ignores its input and emits false; it repeats the stop status and voiceStatus write that
         * doVoice already made on its non-command branch.
         */
        override fun apply(aBoolean: Boolean): ObservableSource<Boolean> {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success)
            owner.voiceStatus.set(false)
            return Observable.just(false)
        }

    }


    private class TalkStartConsumer(private val deviceId: String, private val owner: PlayLiveModel) :
        Consumer<StartTalkBackResponse> {
        /**
         * Runs after the talk command emits: it starts PCM playback over the V2 connection, points
         * recording at the current player states and reports a TALK operation.
         */
        override fun accept(startTalkResponse: StartTalkBackResponse) {
            AudioControlManager.getInstance().playPcmWithWay(
                deviceId, 16000, 16, 2,
                ConnectWay.VIDEO_CONN_V2
            )
            AudioControlManager.getInstance().setRecordTargets(owner.playerManager.getStates())
            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.TALK)
        }

    }


    /**
     * voiceOpen changes at once, before any command result, so audioCallback starts or stops
     * forwarding right away. With isTalkCommand true, the audio-stream command is sent and
     * voiceStatus changes only after it succeeds. A failure records an error status, leaves
     * voiceStatus as it was, and still reaches the subscriber because doOnError does not consume
     * it.
     */
    fun doVoice(
        deviceId: String,
        isOpen: Boolean,
        isTalkCommand: Boolean = false,
        isAutoOpenVoice: Boolean = false
    ): Observable<Boolean> {
        checkInit()
        Log.i(tag, "doVoice did = $deviceId isOpen = $isOpen")
        this.voiceOpen = isOpen
        var observable: Observable<Boolean>
        if (isOpen) {
            // maxCacheSize comes from the base model; the track starts before the stream command,
            // so it is ready when data arrives.
            AudioControlManager.getInstance().startAudioTrack(maxCacheSize, 4, 2)
            // 只有 isTalkCommand 为 true 时才向设备发送音频流命令，否则只更新状态
            if (isTalkCommand) {
                observable = startVoiceStream(deviceId)
                    .doOnNext(VoiceStartConsumer(deviceId))
                    .doOnError(VoiceStartErrorConsumer(deviceId, this))
                    .flatMap {
                        voiceStatus.set(true)
                        Observable.just(voiceStatus.get())
                    }
            } else {
                PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success)
                this.voiceStatus.set(true)
                observable = Observable.just(true)
            }
        } else {
            AudioControlManager.getInstance().stopAudioTrack()
            if (isTalkCommand) {
                observable = stopVoiceStream(deviceId)
                    .doOnNext(VoiceStopConsumer(deviceId))
                    .doOnError(VoiceStopErrorConsumer(deviceId, this))
                    .flatMap {
                        this.voiceStatus.set(false)
                        Observable.just(voiceStatus.get())
                    }
            } else {
                PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success)
                this.voiceStatus.set(false)
                observable = Observable.just(false)
            }
        }
        return observable
    }

    private class VoiceStartConsumer(private val deviceId: String) : Consumer<StartAudioResponse> {
        override fun accept(startAudioResponse: StartAudioResponse) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success)
        }

    }

    /**
     * Sets Voice_Start_Error; the error itself keeps travelling downstream to the subscriber.
     */
    private class VoiceStartErrorConsumer(private val deviceId: String, private val owner: PlayLiveModel) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Error)
            Log.e(owner.tag, "success voice fail", throwable)
        }

    }

    private class VoiceStopConsumer(private val deviceId: String) : Consumer<BaseCmdResponse> {
        override fun accept(baseCmdResponse: BaseCmdResponse) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success)
        }

    }

    /**
     * Sets Voice_Stop_Fail; as with the start error, the throwable still reaches the subscriber.
     */
    private class VoiceStopErrorConsumer(private val deviceId: String, private val owner: PlayLiveModel) :
        Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Fail)
            Log.e(owner.tag, "stop voice fail", throwable)
        }

    }


    /**
     * Expects the error to be a BaseCmdResponse. Known codes map to their own statuses and leave
     * the stored error code alone; for example, 1004 gives Play_Offline. Any other code, such as
     * 500, is stored with setErrorCode(500) and gives Play_Error; -1 is not stored.
     */
    private fun handleLiveError(e: Throwable) {
        // 设置播放状态为播放失败
        val code = (e as BaseCmdResponse).code
        if (code == 20180) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep)
        } else if (code == 1004) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline)
        } else if (code == 1001) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_no_memory)
        } else if (code == 4001) {
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_is_exporting)
        } else {
            Log.i(tag, "handleLiveError getCode= " + e.getCode())
            if (e.getCode() != -1) {
                PlayStatusManager.getInstance().getDeviceStatus(deviceId).setErrorCode(e.getCode())
            }
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error)
        }
        // On this flavor only, reports the time from the recorded live-action start until now as a
        // plugin event.
        if (DataApplication.isFlavorHuaWei()) {
            val costTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime()
            AppHelper.getSmartHomeManager2().pluginEventDef(
                "1001", 1, costTime,
                "START_LIVE Error"
            )
        }
    }


    /**
     * Steps run in this order: the net-ready hook, the network check, the quality choice,
     * refreshing the players, then the start command. The stored quality is read from
     * "VIDEO_CONFIG" under the SHA-256 hex of deviceId and falls back to the default bitrate.
     */
    fun onAllAvailable2() {
        onNetReadyAction?.invoke()
        val isPass = NetworkChecker.checkNetModel(context, this.deviceId)
        Log.i(tag, "onAllAvailable() to start live netCheck = $isPass")
        // A failed check returns after startLiveStreamAll was never called, so the play status
        // stays as it was.
        if (!isPass) return
        val quality = if (useDefaultQuality) {
            ProductFeature.get().defBitrate
        } else {
            AppPrefsUtil.getInt2(
                "VIDEO_CONFIG",
                Sha256Util.sha256Hex(deviceId),
                ProductFeature.get().defBitrate
            )
        }
        refreshPlayers()
        Log.i(tag, "onAllAvailable() quality = $quality")
        startLiveStreamAll(deviceId, quality)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { startVideoV2Response ->
                    Log.i(
                        tag,
                        "startLiveStream start cmd success $startVideoV2Response"
                    )
                    // 耗时统计代码
                    TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "发送直播命令成功")
                    liveStartAction.invoke()
                    // A successful start clears any error code left by an earlier failed attempt.
                    PlayStatusManager.getInstance().getDeviceStatus(deviceId).setErrorCode(0)
                    DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.LIVE)
                },
                Consumer { throwable ->
                    handleLiveError(throwable)
                    Log.e(tag, "startLiveAll fail e", throwable)
                })
    }

    /**
     * Unregisters and clears the audio cache so that stale packets are not played. The
     * LiveAudioHandler is created once and then reused, while its processors are initialized on
     * every call; the callback is registered and routing started before the start-voice command
     * goes out.
     */
    fun startVoiceStream(deviceId: String): Observable<StartAudioResponse> {
        checkInit()

        Log.i(tag, "startVoiceStream")

        // 停止接收语音
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId)
        SdkManager.get().cbDispatcher().audioDispatcher().clearCache()
        // 接收开始语音
        if (listener == null) {
            listener = LiveAudioHandler(tag)
        }
        listener?.initProcessors()
        SdkManager.get().cbDispatcher().audioDispatcher().register(deviceId, audioCallback)

        helper.startHandleRoute()

        // 开启音频
        return DeviceCommandUtils.startVoiceObservable(deviceId)
    }


    /**
     * 停止视频流
     */
    fun stopVideo(did: String, decodeMode: Int): Observable<BaseCmdResponse> {
        // Unregisters the video callbacks before sending the stop command, so no frames are
        // delivered after a stop.
        checkInit()
        SdkManager.get()
            .cbDispatcher()
            .videoDispatcher()
            .unregisterAll(did)
        return DeviceCommandUtils.stopVideoV2(did, decodeMode)
    }

    /**
     * 停止音频流
     */
    private fun stopVoiceStream(deviceId: String): Observable<BaseCmdResponse> {
        // Unregisters audio and stops routing before the stop command, but keeps the audio cache
        // and the handler's processors; setup is the method that releases the processors.
        checkInit()
        Log.i(tag, "stopVoiceStream")
        // 停止接收语音
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId)

        helper.stopHandleRoute()

        // 关闭音频
        return DeviceCommandUtils.stopVoiceV2(deviceId, "stopVoiceStream")
    }
}
