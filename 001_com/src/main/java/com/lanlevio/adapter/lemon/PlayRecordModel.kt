/*
 * Controls playback of a device's recordings over two channels. Each device command goes to
 * channel 1 and channel 2 through CmdApi, and the two replies are zipped into one response that
 * keeps channel 2's reply. startLocalStream and startPlayCloudClips build a DataSyncThread from
 * the playback sources and store it in player. The voice, speed, pause, resume and release methods
 * then act on that player, and they do nothing to it while it is null. Every public entry point
 * calls checkInit first.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.media.AudioFormat
import androidx.databinding.ObservableBoolean
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.service.BaseCmdResponse
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.CopyOnWriteArrayList

class PlayRecordModel(context: Context, var deviceId: String) : BaseVideoPlayModel(context) {

    companion object {
        private const val TAG10 = "PlayRecordModel"
    }

    /**
     * Holds the last requested voice state. It is set before any audio work starts.
     */
    private val voiceEnabled: ObservableBoolean = ObservableBoolean()

    /**
     * 设置语音
     */
    fun doVoiceForCloud(isOpen: Boolean): Boolean {
        Log.i(TAG10, "doVoiceForCloud() isOpen=$isOpen")
        checkInit()
        voiceEnabled.set(isOpen)
        if (isOpen) {
            // On the cloud path the status passes through Voice_Satrt before the audio track
            // starts and reaches Voice_Start_Success after. The local path sets only the final
            // status.
            PlayStatusManager.getInstance().getPlayStatus(deviceId).voiceStatus = PlayStatus.VoiceStatus.Voice_Satrt
            AudioPlayer.getInstance().setMute(false)
            // The audio track plays mono 16-bit PCM, buffered up to maxCacheSize.
            AudioPlayer.getInstance().startAudioTrack(maxCacheSize, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            helper.startHandleRoute()
            PlayStatusManager.getInstance().getPlayStatus(deviceId).voiceStatus = PlayStatus.VoiceStatus.Voice_Start_Success
        } else {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).voiceStatus = PlayStatus.VoiceStatus.Voice_Stoping
            AudioPlayer.getInstance().stopAudioTrack()
            helper.stopHandleRoute()
            PlayStatusManager.getInstance().getPlayStatus(deviceId).voiceStatus = PlayStatus.VoiceStatus.Voice_Stop_Success
        }
        // With no player, only the audio track, the routing and the status change.
        player?.setVoice(isOpen)
        return isOpen
    }

    /**
     * 设置语音
     */
    fun doVoiceForLocal(isOpen: Boolean): Observable<Boolean> {
        Log.i(TAG10, "doVoiceForLocal()")
        checkInit()
        voiceEnabled.set(isOpen)
        if (isOpen) {
            AudioPlayer.getInstance().setMute(false)
            AudioPlayer.getInstance().startAudioTrack(maxCacheSize, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            helper.startHandleRoute()
            PlayStatusManager.getInstance().getPlayStatus(deviceId).voiceStatus = PlayStatus.VoiceStatus.Voice_Start_Success
        } else {
            AudioPlayer.getInstance().stopAudioTrack()
            helper.stopHandleRoute()
            PlayStatusManager.getInstance().getPlayStatus(deviceId).voiceStatus = PlayStatus.VoiceStatus.Voice_Stop_Success
        }
        player?.setVoice(isOpen)
        // The audio work above runs at call time; the Observable only re-emits isOpen.
        return Observable.just(isOpen)
    }

    override fun createPlayerBuilder(): PlayersWrapper.PrepareListener {
        return Listener()
    }

    /**
     * Pauses both channels and discards the reply. Any error goes to ErrorIgnorer instead of going
     * unhandled.
     */
    override fun setup() {
        release(deviceId)
                .subscribe(ResponseIgnorer, ErrorIgnorer)
    }

    /**
     * Does nothing when all players are prepared.
     */
    class Listener : PlayersWrapper.PrepareListener {
        override fun onAllPrepared() {

        }
    }

    /**
     * 释放资源
     */
    fun release(deviceId: String): Observable<BaseCmdResponse> {
        Log.i(TAG10, "release")
        checkInit()
        // The player is released and paused right away. The channel pause commands run only when
        // the returned Observable is subscribed. player is not cleared here; releasePlayer clears
        // it.
        player?.release()
        player?.pause(true)
        return Observable.zip(CmdApi.pauseSdSyncChannel(deviceId, 1), CmdApi.pauseSdSyncChannel(deviceId, 2), ReleaseResponseSelector)
    }

    /**
     * startLocalStream assigns this only after its Observable is subscribed, and
     * startPlayCloudClips assigns it at once. Only releasePlayer resets it to null.
     */
    private var player: DataSyncThread? = null

    fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * 恢复录像同步
     */
    fun resumeLocalStream(deviceId: String): Observable<BaseCmdResponse> {
        checkInit()
        Log.i(TAG10, "resumeLocalStream $deviceId")
        // The status becomes Playing and the player resumes only after the zipped stream
        // completes, not on each reply.
        return Observable.zip<BaseCmdResponse, BaseCmdResponse, BaseCmdResponse>(
                CmdApi.resumeAlbumChannel(deviceId, 1), CmdApi.resumeAlbumChannel(deviceId, 2), ResumeResponseSelector)
                .doOnComplete {
                    Log.i(TAG10, "resumeLocalStream success")
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Playing
                    player?.pause(false)
                }
    }


    fun setLocalSpeed(deviceId: String, speed: Int): Observable<BaseCmdResponse> {
        checkInit()
        Log.i(TAG10, "setLocalSpeed $speed")
        // Local speed is applied inside the zipper, so only after both channels have replied.
        // Channel 1's reply is dropped.
        return Observable.zip(CmdApi.setLocalPlaySpeed(deviceId, 1, speed),
                CmdApi.setLocalPlaySpeed(deviceId, 2, speed),
                object : BiFunction<BaseCmdResponse, BaseCmdResponse, BaseCmdResponse> {
                    override fun apply(channel1Response: BaseCmdResponse, channel2Response: BaseCmdResponse): BaseCmdResponse {
                        player?.setSpeed(speed)
                        return channel2Response
                    }
                })
    }

    /**
     * 启动本地录像
     */
    fun startLocalStream(sources: List<IpcPlaybackSource>, deviceId: String,
                         startTime: Long, speed: Int, isSdPlay: Boolean,
                         voice: Boolean, progressListener: ProgressListener?): Observable<DataSyncThread> {
        Log.i(TAG10, "startLocalStream startTime $startTime")
        checkInit()
        // Nothing runs until subscription. Both channels are paused first, and then the flatMap
        // rebuilds the shared source list and the player.
        return Observable.zip(CmdApi.pauseSdSyncChannel(deviceId, 1),
                CmdApi.pauseSdSyncChannel(deviceId, 2), StartResponseSelector)
                .flatMap(object : Function<BaseCmdResponse, Observable<DataSyncThread>> {
                    override fun apply(it: BaseCmdResponse): Observable<DataSyncThread> {
                        Log.i(TAG10, "startLocalStream release over")
                        listeners.clear()
                        listeners.addAll(sources)
                        for (h1 in listeners) {
                            h1.playing = false
                            // Each bufferSize gets fresh empty video and other caches. Sources
                            // that share a bufferSize share one entry, and the last put wins.
                            cacheVideo.put(h1.bufferSize, CopyOnWriteArrayList())
                            cacheOther.put(h1.bufferSize, CopyOnWriteArrayList())
                        }
                        val mp = DataSyncThread(listeners, deviceId, startTime, false,
                                isSdPlay, voice)
                        if (progressListener != null) {
                            mp.progressListener = progressListener
                        }
                        for (s in listeners) {
                            mp.registerQueue(s.key)
                        }
                        mp.setSpeed(speed)
                        // isSdPlay chooses SD_PLAYTYPE; otherwise the type is SD_PLAYTYPE_ALL_DAY.
                        mp.setPlayType(if (isSdPlay) VideoPlayType.SD_PLAYTYPE
                        else VideoPlayType.SD_PLAYTYPE_ALL_DAY)
                        player = mp
                        // player was just set to mp, so both logged hash codes match.
                        Log.d(TAG10, "startLocalStream dataSyncThread=${player.hashCode()} newThread=${mp.hashCode()}")
                        // start() is not called on this path, unlike in startPlayCloudClips.
                        return Observable.just(mp)
                    }
                })
    }


    /**
     * 单个视频回放
     */
    fun startPlayCloudClips(sources: List<IpcPlaybackSource>, deviceId: String,
                            startTs: Long, isCloud: Boolean, progressListener: ProgressListener?): DataSyncThread {
        // Runs synchronously with no channel commands. The fourth constructor argument is true
        // here, where the local path passes false.
        Log.i(TAG10, "startPlayCloudClips release over")
        checkInit()
        listeners.clear()
        listeners.addAll(sources)
        val mp = DataSyncThread(listeners, deviceId, startTs, true, isCloud)
        player = mp
        if (progressListener != null) {
            mp.progressListener = progressListener
        }
        for (h1 in listeners) {
            player?.registerQueue(h1.key)
        }
        player?.start()
        // player was set to mp above, so this returns mp.
        return player!!
    }

    /**
     * Changes only the local player's speed and sends no device command, unlike setLocalSpeed.
     */
    fun applySpeed(speed: Int) {
        player?.setSpeed(speed)
    }


    /**
     * setup uses this together with ErrorIgnorer to drop the release outcome.
     */
    private object ResponseIgnorer : Consumer<BaseCmdResponse> {
        override fun accept(it: BaseCmdResponse) {
        }
    }

    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
        }
    }

    /**
     * All three selectors keep channel 2's reply and drop channel 1's.
     */
    private object ReleaseResponseSelector : BiFunction<BaseCmdResponse, BaseCmdResponse, BaseCmdResponse> {
        override fun apply(t1: BaseCmdResponse, t2: BaseCmdResponse): BaseCmdResponse {
            return t2
        }
    }

    private object ResumeResponseSelector : BiFunction<BaseCmdResponse, BaseCmdResponse, BaseCmdResponse> {
        override fun apply(t1: BaseCmdResponse, t2: BaseCmdResponse): BaseCmdResponse {
            return t2
        }
    }

    private object StartResponseSelector : BiFunction<BaseCmdResponse, BaseCmdResponse, BaseCmdResponse> {
        override fun apply(t1: BaseCmdResponse, t2: BaseCmdResponse): BaseCmdResponse {
            return t2
        }
    }
}
