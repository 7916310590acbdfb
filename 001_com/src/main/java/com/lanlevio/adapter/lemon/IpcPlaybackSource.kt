/*
 * Relays each call for one key to a RecodeManagerWrapper that is created lazily on first use. play
 * starts an H.265 recording with the given size, type and status, and the send methods feed raw
 * buffers or audio and video frames. isPrepared reports whether that recording is running.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.bean.AvData
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class IpcPlaybackSource (val key:String) : PlaybackOption() {

    val tag = "IpcDataSource"

    val player:RecodeManagerWrapper by lazy { RecodeManagerWrapper() }

    var channel = 0
    var timestamp = 0L
    var playing = false
    var bufferSize = 0
    var frameCount = 0
    fun play(file:String, width:Int, height:Int, playType: VideoPlayType, grallyId:String, channel:Int, playStatus: PlayStatus,
             callback:PlayerEvents.PlayCallback){
        player.startH265Record(file,width,height,playType,channel,playStatus,grallyId,callback)
    }

    /**
     * The callback goes only to player.stopRecord, and no field here keeps it.
     */
    fun registerCallback(callback:PlayerEvents.PlaybackCallback){
        player.stopRecord(callback)
    }

    fun sendData(data: AvData) {
        player.setBuffer(data.data)
    }

    fun sendAudio(data: AvData){
        player.putAudioData(data)
    }

    fun sendVideo(data: AvData){
        player.putVideoData(data)
    }

    /**
     * position and seekType pass unchanged to setStartRecordAudioTime.
     */
    fun seekTo(position: Long, seekType: Int) {
        player.setStartRecordAudioTime(position, seekType)
    }

    fun isPrepared(): Boolean {
        return player.isRecordRunning
    }
}
