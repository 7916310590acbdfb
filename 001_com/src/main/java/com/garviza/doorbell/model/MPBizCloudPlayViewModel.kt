/*
 * Plays cloud-recorded clips for one device through a PlayRecordModel that is created at
 * construction. startPlayCloudClips drives the flow. startPlayback tears down the previous
 * controller and player and returns a new player at the clip time. A CloudPlaybackController is
 * then built over the message's channels, stored as the record play manager, attached as media
 * listener and started. The play type is kept both in playTypeLiveData and in the shared
 * PlayStatusManager device status. Controller callbacks come back through uiActions, playbackTime
 * and pushMsg.
 */
package com.garviza.doorbell.model

import android.app.Application
import android.os.Build
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.cloud.BaseCloudTask
import com.garviza.ipcdouble.mvvm.viewmodel.BaseDoublePlayerViewModel
import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.AvDataCallback
import com.lanlevio.adapter.lemon.CloudPlaybackController
import com.lanlevio.adapter.lemon.DataSyncThread
import com.lanlevio.adapter.lemon.PlayEndListener
import com.lanlevio.adapter.lemon.PlayRecordModel
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.ProgressListener
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class MPBizCloudPlayViewModel(app: Application) : BaseDoublePlayerViewModel<PlayRecordModel>(app) {

    val tag = MPBizCloudPlayViewModel::class.java.simpleName

    var playTypeLiveData = MutableLiveData(VideoPlayType.NONE)
    var voiceState = ObservableBoolean(true)
    var pushMsg: PushMsg? = null
    var playbackTime = 0L
    var playStartTime = 0L

    /**
     * When true, recordListener2 is passed to the controller as its AV data callback; otherwise
     * null is passed.
     */
    var useAltListener = false
    /** 云存录像回放数据监听器 */
    var recordListener2: AvDataCallback? = null

    var playbackConfig: ProgressListener? = null

    var windowIndex = 1

    /** 录像播放管理器 */
    private var recordPlayManager: PlayEndListener? = null

    init {
        val deviceId = try {
            getDeviceId()
        } catch (e: Exception) {
            // Construction fails outright rather than leaving a play model without a device.
            throw IllegalStateException("illegal deviceId when init PlayRecordViewModel, caused by: ${e.message}", e)
        }
        playModel = PlayRecordModel(app, deviceId)
        playModel.initialize()
    }

    private fun setRecordPlayManager(manager: PlayEndListener?) {
        // The outgoing manager is released before the new one is stored, so at most one controller
        // stays live.
        recordPlayManager?.release()
        // API 24 以下日志 tag 不能超过 23 个字符
        val companionClass = PlayRecordViewModel.Companion::class.java
        // Below API 24 a simple name keeps its first 23 characters and a full name its last 23;
        // for example, a 30-character full name keeps characters 8 to 30.
        val logTag = if (!companionClass.isAnonymousClass) {
            val simpleName = companionClass.simpleName
            if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) simpleName.substring(0, 23) else simpleName
        } else {
            val name = companionClass.name
            if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
        }
        // A warning is logged only when one live manager replaces another; clearing or first
        // assignment logs at info.
        if (recordPlayManager != null && manager != null) {
            Log.w(logTag, "recordPlayManager setter value ${recordPlayManager?.hashCode()} -> ${manager.hashCode()}")
        }else{
            Log.i(logTag, "recordPlayManager setter value ${recordPlayManager?.hashCode()} -> ${manager?.hashCode()}")
        }
        recordPlayManager = manager
    }

    private val cloudCallback = object : BaseCloudTask.RequestServerListener {
        override fun onRecordRequest(clickTime: Long, playPicture: Boolean) {
            // Forwards the request as UI action 10003 carrying a (clickTime, playPicture) pair.
            uiActions.postValue(BaseAndroidViewModel.UiAction(10003, Pair(clickTime, playPicture)))
        }

        override fun onRequestResult(playPicture: Boolean) {
            // Does nothing until startPlayCloudClips has stored a push message.
            pushMsg?.let { handleCloudPushMessage(it, playPicture) }
        }

    }

    // 云存回放状态监听器
    private val playbackStateListener = object : OnCalreRioPlaybackStateListener {
        override fun onPlaybackEnd() {
            // API 24 以下日志 tag 不能超过 23 个字符
            val listenerClass = javaClass
            // javaClass here is the anonymous listener's class, so the full-name branch runs and
            // keeps the name's tail.
            val logTag = if (!listenerClass.isAnonymousClass) {
                val simpleName = listenerClass.simpleName
                if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) simpleName.substring(0, 23) else simpleName
            } else {
                val name = listenerClass.name
                if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
            }
            Log.d(logTag, "onPlaybackEnd")
        }

        override fun onPlaybackError() {
            // API 24 以下日志 tag 不能超过 23 个字符
            val listenerClass = javaClass
            val logTag = if (!listenerClass.isAnonymousClass) {
                val simpleName = listenerClass.simpleName
                if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) simpleName.substring(0, 23) else simpleName
            } else {
                val name = listenerClass.name
                if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
            }
            Log.e(logTag, "onPlaybackError")
        }

        override fun onMillisecondTimeChanged(msTime: Long) {
            // Keeps the latest playback position reported by the controller.
            playbackTime = msTime
        }
    }

    /**
     * 更新播放类型
     */
    fun updatePlayType(playType: VideoPlayType) {
        // Also writes when the shared status still reads NONE, which re-syncs it even if the
        // LiveData already holds this type.
        if (playTypeLiveData.value != playType || PlayStatusManager.getInstance().getDeviceStatus(deviceId).videoPlayType == VideoPlayType.NONE) {
            playTypeLiveData.value = playType
            PlayStatusManager.getInstance().getDeviceStatus(deviceId).videoPlayType = playType
        }
    }

    fun doVoiceForCloud(isStartVoice: Boolean) {
        Log.i(tag, "doVoiceForCloud isStartVoice=$isStartVoice")
        playModel.doVoiceForCloud2(isStartVoice)
        // The voice state is stored in the inherited downloading flag, which startPlayCloudClips
        // reads back after a restart.
        downloading.set(isStartVoice)
    }

    fun startPlayback(clickTime: Long, arg: Boolean): DataSyncThread {
        // The old player is released only when a cloud playback type is active.
        if (playTypeLiveData.value == VideoPlayType.CLOUD_CLIPS_PLAY || playTypeLiveData.value == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            playModel.releasePlayer()
        }
        // Order matters: the controller is torn down and the player stopped before the device is
        // marked Begin_Playing.
        releaseCloudClips()
        voiceState.set(false)
        VelravikApplication.get().setFreePlayableTimeVisiable(false)
        stopRecordPlayer()
        PlayStatusManager.getInstance().getDeviceStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Begin_Playing
        uiActions.postValue(BaseAndroidViewModel.UiAction(10002))
        // Returns the DataSyncThread that callers use to set the play type and attach the media
        // listener.
        return playModel.startPlayCloudClips(
            playModel.getMediaPlayer().getPlayerView(),
            deviceId,
            clickTime,
            arg,
            playbackConfig
        )
    }

    /**
     * 停止播放
     */
    fun stopRecordPlayer() {
        playModel.getMediaPlayer().stop()
    }

    /**
     * 释放回放资源
     */
    fun releaseCloudClips() {
        Log.i(tag, "releaseCloudClips")
        recordPlayManager?.stop()
        setRecordPlayManager(null)
    }

    /**
     * 播放剪辑录像
     */
    fun startPlayCloudClips(pushMsg: PushMsg, timeOffset: Long = 0) {
        Log.d(tag, "startPlayCloudClips:$deviceId timeOffset=$timeOffset pushMsg=$pushMsg")
        // For example, createTime 1000 with timeOffset 250 gives a clickTime of 1250.
        val clickTime = pushMsg.createTime + timeOffset
        val player = startPlayback(clickTime, true)
        //视频播放类型，播放云录回看。
        player.setPlayType(VideoPlayType.CLOUD_CLIPS_PLAY)
        updatePlayType(VideoPlayType.CLOUD_CLIPS_PLAY)

        // The message's own channel comes first, followed by the linked channels; duplicates are
        // kept.
        val availableChans = mutableListOf(pushMsg.channel)
        pushMsg.linkedChannels.forEach {
            availableChans.add(it.chan_no)
        }
        val controller = CloudPlaybackController(
            getApplication(),
            deviceId,
            VideoPlayType.CLOUD_CLIPS_PLAY,
            availableChans.toTypedArray(),
            player,
            playbackStateListener,
            cloudCallback
        )
        controller.setClipPlayback(pushMsg, timeOffset)
        controller.setAvDataCallback(if (useAltListener) recordListener2 else null)
        // The controller must be stored before setMediaListener, because that call reads
        // recordPlayManager.
        setRecordPlayManager(controller)
        player.setMediaListener(recordPlayManager)
        // Stored so that cloudCallback.onRequestResult can use it later.
        this.pushMsg = pushMsg
        recordPlayManager?.start()
        //设置云录声音
        doVoiceForCloud(downloading.get())
    }

    private fun handleCloudPushMessage(msg: PushMsg, playPicture: Boolean) {}
}
