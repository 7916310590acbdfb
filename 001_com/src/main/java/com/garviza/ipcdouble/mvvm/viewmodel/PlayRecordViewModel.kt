package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DataSyncThread
import com.lanlevio.adapter.lemon.PlayRecordModel
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerControls
import com.lanlevio.adapter.lemon.ProgressListener
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 双画面录像（SD 卡）回放：两路通道由 PlayRecordModel 同步推流到 setPlayers 给的播放器上
 */
class PlayRecordViewModel(app: Application) : BaseDoublePlayerViewModel<PlayRecordModel>(app) {

    companion object {
        const val TAG = "PlayRecordViewModel"
    }

    /** true while the user has paused playback */
    val pauseObservable = ObservableBoolean(false)

    var playType: VideoPlayType = VideoPlayType.SD_PLAYTYPE_ALL_DAY
        private set

    /** 播放进度回调，setVolume 传已播放秒数 */
    private var pointListener: PlayerControls? = null
    private var recordPlayer: DataSyncThread? = null
    private var startDisposable: Disposable? = null

    /** start of the last startPlayLocal, so replay can start it again */
    var lastStartTime = 0L
        private set
    private var lastIsSdPlay = false
    private var lastVoice = true

    init {
        val id = try {
            deviceId
        } catch (e: Exception) {
            throw IllegalStateException("illegal deviceId when init PlayRecordViewModel, caused by: " + e.message, e)
        }
        playModel = PlayRecordModel(app, id)
        playModel.initialize()
    }

    private val progressListener = object : ProgressListener {
        override fun setPlayStartTime(startTimestamp: Long) {
            lastStartTime = startTimestamp
        }

        override fun onProgress(ts: Long, utcTs: Long) {
            // Seconds played since the start time; the export page draws its time line point from it.
            pointListener?.setVolume(((utcTs - lastStartTime) / 1000).toInt())
        }
    }

    fun setPlayType(type: VideoPlayType) {
        playType = type
        PlayStatusManager.getInstance().getPlayStatus(deviceId).videoPlayType = type
    }

    fun setPointListener(listener: PlayerControls?) {
        pointListener = listener
    }

    /**
     * 开始本地（SD 卡）录像回放
     *
     * @param startTime utc 毫秒
     * @param offset 从 startTime 起的毫秒偏移
     * @param onStarted 推流线程启动后调用
     */
    fun startPlayLocal(startTime: Long, offset: Long, isSdPlay: Boolean, voice: Boolean, onStarted: (() -> Unit)?) {
        Log.i(TAG, "startPlayLocal startTime=$startTime offset=$offset isSdPlay=$isSdPlay")
        stopRecordPlayManager()
        lastStartTime = startTime + offset
        lastIsSdPlay = isSdPlay
        lastVoice = voice
        pauseObservable.set(false)
        PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Begin_Playing
        startDisposable = playModel.startLocalStream(playModel.listeners, deviceId, lastStartTime, 1, isSdPlay, voice, progressListener)
            .subscribe({
                recordPlayer = it
                it.setPlayType(playType)
                it.start()
                onStarted?.invoke()
            }, {
                Log.e(TAG, "startPlayLocal error", it)
                PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Play_Error
            })
    }

    /**
     * 从上次开始的时间点加 offset 重新播放；force 为 false 时正在播放则不动
     */
    fun replay(offset: Long, from: String, force: Boolean = false) {
        val status = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus
        Log.i(TAG, "replay from=$from offset=$offset force=$force status=$status")
        if (!force && (status == PlayStatus.VideoStatus.Playing || status == PlayStatus.VideoStatus.Resume)) {
            return
        }
        startPlayLocal(lastStartTime, offset, lastIsSdPlay, lastVoice, null)
    }

    fun pauseVideo2() {
        Log.i(TAG, "pauseVideo2")
        pauseObservable.set(true)
        recordPlayer?.pause(true)
        PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Pause
    }

    fun resumeVideo2() {
        Log.i(TAG, "resumeVideo2")
        pauseObservable.set(false)
        recordPlayer?.pause(false)
        PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Resume
    }

    /**
     * 声音开关
     *
     * @param isMute true 关闭声音
     */
    override fun prepareRecordOnDevice(deviceId: String, isMute: Boolean, isCmdAction: Boolean): Observable<Boolean> {
        Log.i(TAG, "prepareRecordOnDevice mute=$isMute")
        return playModel.doVoiceForLocal(!isMute).doOnNext {
            downloading.set(it)
        }
    }

    /**
     * 停止推流并让设备暂停 SD 卡同步
     */
    fun stopRecordPlayManager() {
        Log.i(TAG, "stopRecordPlayManager player=${recordPlayer?.hashCode()}")
        startDisposable?.dispose()
        startDisposable = null
        recordPlayer = null
        playModel.release(deviceId).subscribe({}, {
            Log.e(TAG, "stopRecordPlayManager release error", it)
        })
    }

    /** Clears the paused state after a new start from the time line. */
    fun resetPlayerState() {
        pauseObservable.set(false)
        recordPlayer?.pause(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.i(TAG, "onDestroy")
        stopRecordPlayManager()
        playModel.releasePlayer()
    }
}
