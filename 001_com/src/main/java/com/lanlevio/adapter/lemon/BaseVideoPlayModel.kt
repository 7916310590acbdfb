/*
 * Routes incoming audio and video frames to playback sources, buffering them per key until the
 * target is prepared and then flushing the buffer ahead of the live frame. Video goes to the
 * single source passed in, buffered in cacheVideo by channel number, while other data fans out to
 * every entry in listeners, buffered in cacheOther by each provider's bufferSize. initialize must
 * run before ensurePrepared or setPlayers, or checkInit throws.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataType
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseVideoPlayModel(val context: Context) : BaseModel() {

    private val TAG = "BaseVideoPlayModel"
    val playerManager = PlayersWrapper()
    val listeners = CopyOnWriteArrayList<IpcPlaybackSource>()
    private var initialized: Boolean = false
    val maxCacheSize = 16000
    /**
     * Created on first access, using the context passed to the constructor.
     */
    val helper: AudioRouteManager2 by lazy {
        AudioRouteManager2(context)
    }
    /**
     * Per-channel buffers keyed by ch_no; dispatchData only adds to a list already present for
     * that key.
     */
    val cacheVideo: HashMap<Int, CopyOnWriteArrayList<AvData>> = HashMap()
    /**
     * Keyed by each listener's bufferSize rather than by channel, yet a video key frame for
     * channel n also clears the entry at key n.
     */
    val cacheOther: HashMap<Int, CopyOnWriteArrayList<AvData>> = HashMap()

    abstract fun setup()

    var listener: LiveAudioHandler? = null

    override fun onCleared() {
    }

    fun getPlayers(): List<BaseIpcPlayer> {
        return playerManager.getPlayers()
    }

    /**
     * send data to player, both video and audio,
     * automatically cache data before the player is prepared and send them as soon as it's prepared
     */
    fun dispatchData(dataSource: IpcPlaybackSource?, data: AvData) {
        if (data.data_type == DataType.VIDEO_DATA) {
            if (dataSource?.isPrepared() == true) {
                // Buffered frames for this channel are sent in arrival order before the current
                // frame, each marked with total_seq -1 after sending, and then the buffer is
                // emptied.
                if (!cacheVideo[data.ch_no].isNullOrEmpty()) {
                    for (i in cacheVideo[data.ch_no].orEmpty()) {
                        dataSource.sendVideo(i)
                        i.total_seq = -1
                        Log.e(
                            TAG,
                            "addVideoDataIfRecoding: mCacheVideo.get(i) = <" + i.time_stamp + ">"
                        )
                    }
                    cacheVideo[data.ch_no]?.clear()
                }
                dataSource.sendVideo(data)
            } else {
                // A key frame arriving before preparation discards older buffered data, so the
                // buffer restarts at it; for example P, P, K, P leaves K, P buffered. The key
                // frame also goes to sendData.
                if (data.key_frame == 1) {
                    cacheVideo[data.ch_no]?.clear()
                    cacheOther[data.ch_no]?.clear()
                    dataSource?.sendData(data)
                }
                cacheVideo[data.ch_no]?.add(data)
            }
            return
        }
        listeners.forEach { provider ->
            if (provider.isPrepared()) {
                if (cacheOther[provider.bufferSize]!!.isNotEmpty()) {
                    // Before replaying, the provider gets the current frame's timestamp and the
                    // number of buffered items that follow.
                    provider.seekTo(data.time_stamp, cacheOther[provider.bufferSize]?.size ?: 0)
                    for (i in cacheOther[provider.bufferSize]!!) {
                        provider.sendAudio(i)
                    }
                    cacheOther[provider.bufferSize]?.clear()
                }
                provider.sendAudio(data)
            } else {
                cacheOther[provider.bufferSize]?.add(data)
            }
        }
    }

    fun checkDataSource() {
        if (listeners.isEmpty()) {
            Log.e(TAG, "data source is empty")
        }
    }

    protected fun checkInit() {
        if (!initialized) {
            throw Exception(javaClass.simpleName + " not init")
        }
    }

    fun ensurePrepared() {
        Log.i(TAG, "checkPlayerPrepared()")
        checkInit()
        playerManager.checkAllPrepared()
    }

    fun getPlayer(deviceId: String, channel: Int): BaseIpcPlayer? {
        return playerManager.getPlayer(deviceId, channel)
    }

    /**
     * With autoCheck false, only the initialized flag is set and no prepare listener is installed.
     */
    fun initialize(autoCheck: Boolean = true) {
        initialized = true
        if (autoCheck) playerManager.setPrepareListener(createPlayerBuilder())
    }

    abstract fun createPlayerBuilder(): PlayersWrapper.PrepareListener

    /**
     * Replaces listeners with the wrapper's current sessions, which is the list dispatchData's
     * non-video path fans out to.
     */
    protected fun refreshPlayers() {
        listeners.clear()
        listeners.addAll(playerManager.getSessions())
    }

    fun addPlayer(player: BaseIpcPlayer) {
        playerManager.registerPlayer(player.key, player)
    }

    fun setPlayers(players: List<BaseIpcPlayer>) {
        playerManager.addPlayers(players)
        ensurePrepared()
    }
}
