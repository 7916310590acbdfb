/*
 * Wraps a Player3IjkPlayer fed by a StreamPlayerDataSource, draws video to a Surface through a
 * GLESRenderer, and can also play audio through an AudioOutput. prepare routes each AvData from
 * the data source into processData. While no recording runs, processData buffers video and audio
 * in two deques that are cleared at every key frame. Once the recorder runs, it flushes those
 * buffers into the recorder ahead of the live frame. The play state lives in _playState plus the
 * _paused and _isPrepared flags, which prepare, the prepared and error listeners, pause, resume
 * and stop keep updated. release tears down the recorder, audio, player, renderer and data source,
 * each in its own try block, so one failure does not skip the rest.
 */
package com.garviza.common.player

import android.graphics.Bitmap
import android.net.Uri
import android.view.Surface
import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import com.lanlevio.adapter.lemon.AudioOutput
import com.lanlevio.adapter.lemon.OnErrorListener
import com.lanlevio.adapter.lemon.OnPreparedListener
import com.lanlevio.adapter.lemon.Player3IjkPlayer
import com.lanlevio.adapter.lemon.RecodeManagerWrapper
import com.lanlevio.adapter.lemon.VoiceRecorder
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * withAudioOutput is fixed at construction. When it is false there is no AudioOutput, and every
 * audio call below becomes a no-op through the null-safe calls.
 */
class StreamOasisPlayer(withAudioOutput: Boolean) {

    companion object {
        const val TAG = "StreamOasisPlayer"
    }

    /**
     * 播放状态枚举
     */
    enum class PlayState {
        IDLE,
        PREPARING,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED,
        ERROR
    }

    /** 当前保持的 DataSource */
    private var _dataSource: StreamPlayerDataSource? = null
    /**
     * Only invoked through notifyProgress; this class never computes progress itself.
     */
    private var _progressListener: ProgressListener? = null
    private var _onPreparedListener: OnPreparedListener? = null
    /**
     * Created on the first prepare and reused by later prepares; release sets it to null, so the
     * next prepare builds a new one.
     */
    private var _mediaPlayer: Player3IjkPlayer? = null

    @JvmField
    var renderer: GLESRenderer? = null
    @JvmField
    var surface: Surface? = null

    /** 暂停标记：如果正在准备完成之前调用了 pause，则在准备好后保持暂停 */
    private var _paused = false

    /** 已准备标志 */
    private var _isPrepared = false

    /** 录制状态监听器 */
    private var _recordingStatusListener: RecordingStatusListener? = null
    
    /** 当前播放状态 */
    private var _playState: PlayState = PlayState.IDLE

    fun interface ProgressListener {
        fun onProgress(positionMs: Long, durationMs: Long)
    }
    
    private val _oasisAudioOutput: AudioOutput? =
        if (withAudioOutput) {
            AudioOutput()
        } else {
            null
        }

    /**
     * 录制管理器
     */
    val recorder = RecodeManagerWrapper()

    /**
     * 缓存视频数据（待录制时写入）
     */
    private val _cacheVideo = ConcurrentLinkedDeque<AvData>()

    /**
     * 缓存音频数据（待录制时写入）
     */
    private val _cacheAudio = ConcurrentLinkedDeque<AvData>()

    /**
     * Last transform passed to updateTextureParams, kept so a rebuilt renderer can reapply it; the
     * defaults match the values bindSurface applies.
     */
    private var zoom: Double = 1.0
    private var offsetX: Double = 0.5
    private var offsetY: Double = 0.5

    /**
     * A null surface only clears the reference and leaves the renderer as is. The same surface is
     * ignored. A different surface goes through updateRenderer with the saved transform.
     */
    fun setSurface(surface: Surface?) {
        if (surface == null) {
            this.surface = null
        } else if (this.surface == surface) {
            return
        } else {
            updateRenderer(surface, true)
        }
    }

    /**
     * 开始录制，设置输出文件路径
     * @param file 录制文件路径
     * @param playType 播放类型
     * @param galleryId 相册ID
     * @param channel 通道
     * @param callback 录制启动回调
     */
    fun startRecording(
        file: String,
        playType: VideoPlayType,
        galleryId: String,
        channel: Int,
        status: PlayStatus? = null,
        callback: VoiceRecorder.RecordStartListener
    ) {
        // A second start returns here without notifying the status listener or the callback.
        if (recorder.isRecordRunning) {
            Log.w(TAG, "startRecording already recording")
            return
        }
        // 通知录制启动中
        _recordingStatusListener?.onRecordingStatusChanged(RecordStatus.STARTING)
        // Both dimensions are 0 when no player exists yet.
        val w = getVideoWidth()
        val h = getVideoHeight()
        Log.i(TAG, "startRecording: file=$file, width=$w, height=$h")
        // Uses the codec reported by the held data source, or H265 when none is held.
        val videoCodec = _dataSource?.getDataCode() ?: DataCode.H265.intVal()
        recorder.startRecord(file, w, h, videoCodec, playType, channel, status, galleryId, callback)
    }

    /**
     * Clearing _paused and _isPrepared means the next prepare starts playback once ready instead
     * of staying paused.
     */
    fun stop() {
        _oasisAudioOutput?.stop()
        _mediaPlayer?.stop()
        _paused = false
        _isPrepared = false
        _playState = PlayState.STOPPED
    }

    /**
     * 停止录制
     */
    fun stopRecording(listener: VoiceRecorder.RecordStopListener?) {
        Log.i(TAG, "stopRecording")
        // When nothing is recording, the listener gets onFail at once with a null path.
        if (recorder.isRecordRunning) {
            // 通知录制停止中
            _recordingStatusListener?.onRecordingStatusChanged(RecordStatus.STOPPING)
            
            // Forwards each outcome to the caller after publishing FINISHED or ERROR to the status
            // listener.
            recorder.stopRecording(object : VoiceRecorder.RecordStopListener {
                override fun onSuccess(uri: Uri, file: File?) {
                    _recordingStatusListener?.onRecordingStatusChanged(RecordStatus.FINISHED)
                    listener?.onSuccess(uri, file)
                }

                override fun onFail(path: String?, msg: String?) {
                    _recordingStatusListener?.onRecordingStatusChanged(RecordStatus.ERROR)
                    listener?.onFail(path, msg)
                }

                // A cancel publishes no RecordStatus, so the status listener stays at STOPPING.
                override fun onCancelled() {
                    listener?.onCancelled()
                }
            })
        } else {
            listener?.onFail(null, "not recording")
        }
    }

    /**
     * 设置变换参数
     * @param offsetX 原点 X (0-1)
     * @param offsetY 原点 Y (0-1)
     * @param zoom 缩放
     */
    fun updateTextureParams(offsetX: Double, offsetY: Double, zoom: Double) {
        // The values are stored even when there is no renderer, so a renderer built later by
        // updateRenderer with applyOffsets true picks them up.
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.zoom = zoom
        renderer?.updateViewPortPercentage(offsetX, offsetY, zoom, zoom)
            ?: Log.d(TAG, "updateTextureParams: renderer is null")
    }

    /**
     * 处理 DataSource 返回的 AvData
     * 如果正在录制则写入 recorder，否则将数据缓存到内部队列
     */
    private fun processData(paramAvData: AvData) {
        // 将数据送入缓存或直接写入录制器
        if (paramAvData.getData_type() == DataType.VIDEO_DATA) {
            // RECORDING is reported on every video frame that arrives while recording, not only
            // once.
            if (recorder.isRecordRunning) {
                // 通知录制中
                _recordingStatusListener?.onRecordingStatusChanged(RecordStatus.RECORDING)
                // The first frame after recording starts flushes the buffered frames, in arrival
                // order, before the live one. The recorder therefore receives frames from the last
                // key frame, or from when buffering began if no key frame has come yet.
                if (!_cacheVideo.isEmpty()) {
                    // Copying to a list before clearing lets the loop walk a fixed snapshot.
                    val items = ArrayList(_cacheVideo)
                    _cacheVideo.clear()

                    for (data in items) {
                        recorder.putVideoData(data)
                        data.setTotal_seq(-1)
                        Log.d(TAG, "addVideoDataIfRecoding: mCacheVideo.get(i) = <${data.getTime_stamp()}>")
                    }

                }
                recorder.putVideoData(paramAvData)
            } else {
                var media =
                    if (paramAvData.getKey_frame() == 1) {
                        _cacheVideo.clear()
                        _cacheAudio.clear()
                        recorder.setBuffer(paramAvData.getData())
                        paramAvData
                    } else {
                        paramAvData
                    }
                _cacheVideo.offer(media)
            }
        } else {
            // Any data whose type is not VIDEO_DATA is handled as audio.
            if (recorder.isRecordRunning) {
                if (!_cacheAudio.isEmpty()) {
                    // Before the flush, the recorder gets the live frame's timestamp and the
                    // number of cached audio frames. With 5 cached, this calls
                    // setStartRecordAudioTime(ts, 5).
                    recorder.setStartRecordAudioTime(paramAvData.getTime_stamp(), _cacheAudio.size)
                    val items = ArrayList(_cacheAudio)
                    _cacheAudio.clear()
                    for (data in items)
                        recorder.putAudioData(data)
                }
                recorder.putAudioData(paramAvData)
            } else {
                // The audio cache keeps growing until the next video key frame clears it.
                _cacheAudio.offer(paramAvData)
            }
        }
    }

    /**
     * 绑定 Surface
     */
    fun bindSurface(surface: Surface) {
        // The renderer is built without the saved transform and then forced to 0.5, 0.5, 1.0, 1.0.
        // The stored offset fields are left unchanged, so a later updateRenderer with applyOffsets
        // true reapplies the older values.
        updateRenderer(surface, false)
        renderer?.updateViewPortPercentage(0.5, 0.5, 1.0, 1.0)
    }

    /**
     * 更新或创建渲染器
     * @param applyOffsets 是否应用之前保存的偏移设置
     */
    private fun updateRenderer(surface: Surface, applyOffsets: Boolean) {
        // A renderer is rebuilt when there is none or the surface differs, and the old one is
        // closed first. The same surface with an existing renderer keeps that renderer.
        if (renderer == null || this.surface != surface) {
            renderer?.close()
            renderer = GLESRenderer(surface)
            this.surface = surface
        }

        renderer?.let { renderer ->
            _mediaPlayer?.setRenderer(renderer)
            if (applyOffsets) {
                renderer.updateViewPortPercentage(offsetX, offsetY, zoom, zoom)
            }
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        // The flag is set even before preparation finishes, so onPrepared sees it and leaves
        // playback paused.
        _mediaPlayer?.pause()
        _paused = true
        _playState = PlayState.PAUSED
    }

    /**
     * 恢复播放
     */
    fun resume() {
        // Clearing _paused also makes a pending onPrepared start playback.
        _mediaPlayer?.start()
        _oasisAudioOutput?.start()
        _paused = false
        _playState = PlayState.PLAYING
    }

    /**
     * 释放所有资源（播放器、录制、渲染器、数据源）
     */
    fun release() {
        Log.i(TAG, "release called ${hashCode()}")
        try {
            // The recorder is stopped without a listener, so no RecordStatus is published for this
            // stop.
            if (recorder.isRecordRunning) recorder.stopRecording(null)
        } catch (e: Exception) {
            Log.e(TAG, "release failed", e)
        }

        try {
            _oasisAudioOutput?.close()
        } catch (e: Exception) {
            Log.e(TAG, "close audioOutput failed", e)
        }

        try {
            _isPrepared = false
            _mediaPlayer?.release()
            _mediaPlayer = null
        } catch (e: Exception) {
            Log.e(TAG, "release player3Impl failed", e)
        }

        try {
            renderer?.close()
            renderer = null
        } catch (e: Exception) {
            Log.e(TAG, "close renderer failed", e)
        }

        try {
            // Detaching the callback before close stops further frames from reaching processData.
            _dataSource?.dataCallback = null
            _dataSource?.close()
            _dataSource = null
        } catch (e: Exception) {
            Log.e(TAG, "close _dataSource failed", e)
        }
    }

    /**
     * Drops the renderer without calling close on it. Because the surface is still held, the next
     * prepare rebuilds a renderer.
     */
    fun clearRenderer() {
        _mediaPlayer?.releaseRendererCore()
        renderer = null
    }

    fun prepare(dataSource: StreamPlayerDataSource) {
        val previous = _dataSource
        // Passing the same instance again keeps it open and only rewires it; a different previous
        // source is closed, and any failure is logged.
        if (previous != null && previous !== dataSource) {
            try {
                previous.dataCallback = null
                previous.close()
            } catch (e: Exception) {
                Log.e(TAG, "close previous _dataSource failed", e)
            }
        }
        _isPrepared = false
        _dataSource = dataSource
        dataSource.dataCallback = { data ->
            this@StreamOasisPlayer.processData(data)
        }
        // Audio output reads from the same data source that feeds the player.
        _oasisAudioOutput?.attach(dataSource)

        try {
            if (_mediaPlayer == null) {
                _mediaPlayer = Player3IjkPlayer()
            }

            // 确保渲染器已初始化
            surface?.let { s ->
                if (renderer == null) {
                    updateRenderer(s, true)
                }
            }
            _mediaPlayer?.setDataSource(dataSource)
            _mediaPlayer?.setOnPreparedListener(object : OnPreparedListener {
                override fun onPrepared(mp: Player3IjkPlayer) {
                    Log.i(TAG, "onPrepared")
                    _isPrepared = true
                    // onPrepared runs asynchronously after prepareAsync, so _paused reflects any
                    // pause or resume made in between.
                    _playState = if (_paused) PlayState.PAUSED else PlayState.PLAYING
                    // If pause() was called before preparation finished, playback stays paused.
                    // The state then becomes PAUSED.
                    if (!_paused) {
                        mp.start()
                        _oasisAudioOutput?.start()
                    }
                    _onPreparedListener?.onPrepared(mp)
                }
            })
            // Returning true only records ERROR; no caller-facing error listener exists.
            _mediaPlayer?.setOnErrorListener(object : OnErrorListener {
                override fun onError(mp: Player3IjkPlayer, what: Int, extra: Int): Boolean {
                    Log.e(TAG, "onError: what=$what, extra=$extra")
                    _playState = PlayState.ERROR
                    return true
                }
            })
            // PREPARING is set before prepareAsync; an exception anywhere in this block leaves the
            // state at ERROR instead.
            _playState = PlayState.PREPARING
            _mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            Log.e(TAG, "prepare failed", e)
            _playState = PlayState.ERROR
        }
    }


    fun setAudioMute(mute: Boolean) {
        _oasisAudioOutput?.setMuted(mute)
    }

    fun captureFrame(): Bitmap? {
        return renderer?.getLatestBitmap()
    }

    /**
     * Position comes from the data source's totalTimeGap, or 0 when no source is held.
     */
    fun getCurrentPosition(): Long {
        return _dataSource?.totalTimeGap ?: 0L
    }

    fun getOnPreparedListener(): OnPreparedListener? {
        return _onPreparedListener
    }

    fun getOnRecordingStatusChangedListener(): RecordingStatusListener? {
        return _recordingStatusListener
    }

    fun getPlayState(): PlayState {
        return _playState
    }

    fun getVideoWidth(): Int {
        return _mediaPlayer?.videoWidth ?: 0
    }

    fun getVideoHeight(): Int {
        return _mediaPlayer?.getVideoHeight() ?: 0
    }

    /**
     * Reports true when the player was built without audio output.
     */
    fun isAudioEnabled(): Boolean {
        return _oasisAudioOutput?.isEnabled ?: true
    }

    fun isPrepared(): Boolean {
        // The flag is reset to false by prepare, stop and release.
        return _isPrepared
    }

    fun isRecording(): Boolean {
        return recorder.isRecordRunning
    }

    /**
     * Only stops the player cores; the play state and flags are left unchanged.
     */
    fun resetPlayer() {
        _mediaPlayer?.stopCores()
    }

    fun setOnPreparedListener(listener: OnPreparedListener?) {
        this._onPreparedListener = listener
    }

    fun setOnRecordingStatusChangedListener(listener: RecordingStatusListener?) {
        this._recordingStatusListener = listener
    }

    fun setProgressChangeListener(listener: ProgressListener?) {
        this._progressListener = listener
    }

    /**
     * Callers push position and duration here, and they reach the ProgressListener unchanged.
     */
    fun notifyProgress(paramLong: Long, paramLong2: Long) {
        _progressListener?.onProgress(paramLong, paramLong2)
    }

    /**
     * 录制状态监听器接口
     */
    fun interface RecordingStatusListener {
        fun onRecordingStatusChanged(status: RecordStatus)
    }
}
