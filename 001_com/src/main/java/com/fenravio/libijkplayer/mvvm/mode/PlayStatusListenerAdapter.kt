/*
 * Gives empty bodies for the four PlayStatusListener callbacks it overrides, so a subclass only
 * overrides the status changes it needs; these bodies ignore every argument, including nulls.
 */
package com.fenravio.libijkplayer.mvvm.mode

import com.fenravio.libijkplayer.enumtype.VideoPlayType

/**
 * 状态监听适配器
 */
open class PlayStatusListenerAdapter : PlayStatusListener {
    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {}
    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus?) {}

    override fun onRecorderStatusChange(isRecorder: Boolean) {}
}
