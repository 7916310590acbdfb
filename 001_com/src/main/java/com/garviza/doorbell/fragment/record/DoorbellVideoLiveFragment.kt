/*
 * Drives the live-view page of a doorbell: it plays the live stream through the player model and
 * adds recording, two-way talk, preview caching and reconnecting after a drop on top of the page
 * base class. Playback changes arrive in onStateChange, which caches a preview on the first
 * Playing status and schedules a delayed reconnect check on Play_Disconnect. Talk runs through a
 * lazily created VoiceTalkController, whose status flow is copied into the player's play status
 * while the view exists. Recording and talk end when the fragment stops, and
 * confirmBreakingThenRun asks the user before an action interrupts either one.
 */
package com.garviza.doorbell.fragment.record

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garviza.common.util.BreakingType
import com.garviza.doorbell.activity.DoorbellVoipCallActivity
import com.garviza.doorbell.kotlin.isOnline
import com.garviza.doorbell.model.RecordingModel
import com.garviza.doorbell.view.BellFunCtrlView
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.PlayAction
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.CompletionListener
import com.lanlevio.adapter.lemon.DeviceAudioPlayManager
import com.lanlevio.adapter.lemon.DialogHelper
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.PreviewCacheUpdateHelper
import kotlinx.coroutines.flow.StateFlow
import com.lanlevio.adapter.lemon.VoiceTalkController
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.ui.Media
import com.velravik.video.controller.TrafficMonitorHelper
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.isPaused
import com.fenravio.libijkplayer.mvvm.mode.isPlaying
import com.fenravio.libijkplayer.networkmonitor.NetType
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DoorbellVideoLiveFragment : DoorbellVideoPageFragment() {

    init {
        // Set in the initializer, so live mode is already in place before any lifecycle callback
        // of the base class runs.
        setLiveMode(true)
    }

    /**
     * Makes the preview-cache update run only on the first Playing status of this instance; it is
     * never reset, so later reconnects don't refresh the preview.
     */
    private var liveStarted = false
    /**
     * Pending delayed reconnect check; each disconnect replaces it, so only the latest check runs.
     */
    var disconnectJob: Job? = null
    private val talkViewModel by lazy {
        VoiceTalkController()
    }
    /**
     * Both fields capture getPlayerModel once at construction, while the getters further down call
     * getPlayerModel again on every read.
     */
    private val recordPlayer = getPlayerModel()
    private val livePlayer = getPlayerModel()

    /**
     * 当前是否有在录制中的
     */
    val isRecording by recordPlayer::recording

    /**
     * 是否有正在播放的视频
     */
    val isLivePlaying by livePlayer::isLivePlaying

    val isTalkReady: Boolean
        get() = talkViewModel.isStarting()

    /**
     * 是否在进行talk
     */
    val isTalkingNow get() = talkViewModel.isTalking()

    private val _recordState
        get() = getPlayerModel().recordState
    val recordState: StateFlow<RecordingModel.RecordState>
        get() = _recordState

    private val _snapshots
        get() = getPlayerModel().getRecordedMedia()

    val recordedMedia:List<Pair<Media, Bitmap>> get() = _snapshots

    val recordDuration get() = getPlayerModel().duration

    private val _talkStatus get() = talkViewModel.talkStatus
    val talkStatus: StateFlow<TalkStatus> get() = _talkStatus

    /**
     * 停止录制
     */
    fun stopRecording() {
        // doRecord is called only while recording, so here it ends the recording; when nothing is
        // recording the call is skipped.
        if (getPlayerModel().recording) {
            getPlayerModel().doRecord()
        }
    }

    override fun onStateChange(videoStatus: VideoStatus) {
        super.onStateChange(videoStatus)
        when (videoStatus) {
            VideoStatus.Playing -> {
                if (!liveStarted) {
                    liveStarted = true
                    // Runs off the main thread after a 500 ms pause, then passes the first
                    // snapshot (null if none exists yet), the device id and the value 1 to the
                    // preview cache.
                    lifecycleScope.launch(Dispatchers.IO) {
                        delay(500)
                        PreviewCacheUpdateHelper().updatePreviewCacheForChannel(
                            getPlayerModel().getSnapshots().firstOrNull(),
                            getDeviceId(),
                            1
                        )
                    }
                }
            }

            VideoStatus.Play_Disconnect -> {
                scheduleResumeAfterDisconnect()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * 如果正在对讲，停止对讲
     */
    fun stopTalkingIfNeeded() {
        // Stopping goes through startTalking, the same doTalk call used to begin talk, not through
        // stopTalking's resetTalk.
        if (talkViewModel.isTalking()) {
            startTalking(getDeviceId())
        }
    }

    /**
     * 等待指定通道的回调结果
     */
    suspend fun awaitIntResult(channel: Int): Int = suspendCancellableCoroutine { continuation ->
        getPlayerModel().changeQuality(channel) { value -> continuation.resume(value) }
    }

    /**
     * 处理打断事件
     */
    fun confirmBreakingThenRun(callback: Callback2) {
        //正在录制
        if (getPlayerModel().recording) {
            // Recording is checked before talk, so when both are active only the recording dialog
            // is shown and talk keeps running.
            DialogHelper.showBreakingDialog(
                BreakingType.BreakRecording,
                requireContext(),
                object : CompletionListener {
                    // The caller's action runs first, and the recording is stopped after it.
                    override fun onComplete() {
                        callback.onComplete()
                        stopRecording()
                    }

                    override fun onComplete2() {
                        // The second outcome is forwarded only when the caller also implements
                        // CompletionListener; a plain Callback2 gets no notice of it.
                        if (callback is CompletionListener) {
                            callback.onComplete2()
                        }
                    }
                })
        } else if (talkViewModel.isTalking()) {
            DialogHelper.showBreakingDialog(
                BreakingType.BreakTalking,
                requireContext(),
                object : CompletionListener {
                    override fun onComplete() {
                        callback.onComplete()
                        startTalking(getDeviceId())
                    }

                    override fun onComplete2() {
                        if (callback is CompletionListener) {
                            callback.onComplete2()
                        }
                    }
                })

        } else if (talkViewModel.isTalking()) {
            callback.onComplete()
        } else {
            // With nothing to interrupt, the action runs at once and no dialog is shown.
            callback.onComplete()
        }
    }


    /**
     * Each call cancels the previous job, so a burst of disconnects leads to one check 2 s after
     * the last one. The live stream restarts only if the device is in the cache, reports online,
     * the network type is not NOME, the play view isn't in PlayMobile and the player is still in
     * Play_Disconnect. If any of these fails, nothing happens. The job belongs to lifecycleScope
     * and ends with the fragment's lifecycle.
     */
    fun scheduleResumeAfterDisconnect() {
        disconnectJob?.cancel()
        disconnectJob = lifecycleScope.launch {
            delay(2000.milliseconds)
            val device = DeviceCache.getInstance().getDevice(getDeviceId())
            device?.apply {
                val online = isOnline()
                val status = getBinding().playStatusView.viewStatus.get() as PlayAction
                val videoStatus = getPlayerModel().playStatus.videoStatus
                Log.d(TAG,"delayResumeForDisconnect: isOnline = $online netType = ${getNetType()} videoStatus = $videoStatus viewStatus = $status")
                if (online) {
                    //网络断开时不处理
                    if (getNetType() != NetType.NOME) {
                        //处于手机流量时不resume
                        if (status != PlayAction.PlayMobile) {
                            //只有断开的时候才resume
                            if (videoStatus == VideoStatus.Play_Disconnect) {
                                getPlayerModel().startLivePlay()
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * 开始对讲
     */
    fun startTalking(deviceId: String) {
        // hasCalling is true unless the host activity is DoorbellVoipCallActivity, so inside that
        // call screen doTalk receives false.
        val hasCalling = activity !is DoorbellVoipCallActivity
        talkViewModel.doTalk(deviceId,hasCalling,true)
    }

    /**
     * 停止对讲
     */
    fun stopTalking(deviceId: String) {
        talkViewModel.resetTalk(deviceId)
    }
    /**
     * true goes through startPlay2 with a fixed tag and its checks, while false pauses the live
     * stream.
     */
    fun setLivePlaying(playing: Boolean) = if (playing) startPlay2("setLivePlaying") else getPlayerModel().pauseLive()

    fun bindFunctionView(view: BellFunCtrlView) = addPlayStateListener(view)

    fun setTrafficMonitorListener(listener: TrafficMonitorHelper.TrafficListener) = getPlayerModel().startMonitorIfStop(listener)

    override fun initView() {
        super.initView()
        // The record progress bar is not used on the live page.
        getBinding().sbRecordProgress.visibility=View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects for the view's lifetime and mirrors every talk status into the play
            // status and the global audio manager.
            talkViewModel.talkStatus.collect{
                getPlayerModel().playStatus.talkStatus = it
                DeviceAudioPlayManager.setTalking(talkViewModel.isTalking())
            }
        }
    }

    /**
     * Returns early when canPlay fails. A stream that is already playing is left alone, a paused
     * one is resumed, and otherwise live play is started first and the player initialized after
     * it.
     */
    override fun startPlay2(tag: String) {
        if (!canPlay()) {
            return
        }
        when {
            getPlayerModel().playStatus.isPlaying -> Log.d(TAG, "startPlay: live is playing ,return")
            getPlayerModel().playStatus.isPaused -> {
                Log.d(TAG, "startPlay: live is pause ,resume")
                getPlayerModel().resume()
            }
            else -> {
                getPlayerModel().startLivePlay()
                getPlayerModel().initPlayer()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The talk controller is a fragment field and outlives the view, so talk is reset and
        // traffic monitoring stopped here, when the view goes.
        talkViewModel.resetTalk(getDeviceId())
        getPlayerModel().stopTrafficMonitor()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so no recording or talk continues while the fragment is in the
        // background.
        stopRecording()
        stopTalkingIfNeeded()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the player's record infos to the talk controller after the base class has set up
        // the view.
        talkViewModel.registerRecordManagers(getPlayerModel().getRecordInfos())
    }

    companion object Factory {
        /**
         * autoPlay defaults to true; deviceId and msg may be null and are stored under the keys
         * device_id, push_msg and auto_play.
         */
        fun newInstance(deviceId: String?,msg:PushMsg?,autoPlay:Boolean=true) = DoorbellVideoLiveFragment().apply {
            arguments = Bundle().apply {
                putString("device_id", deviceId)
                putSerializable("push_msg", msg)
                putBoolean("auto_play", autoPlay)
            }
        }
    }
}
