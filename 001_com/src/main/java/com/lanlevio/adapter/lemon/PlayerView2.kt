/*
 * Declares what a player view must support: playing-state queries, video and progress display,
 * split and full-screen layout, dialog dismissal, channel selection with a read-only current
 * channel, mute, surface listener registration and control-button clicks.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.view.BUTTON_CONTROL
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

interface PlayerView2 {
    fun isPlaying(): Boolean
    fun setSurfaceListener(listener: PtzCallback?)
    fun resetVideo()
    fun setVideoState(ctrlVisible: Boolean, i: Int)
    fun hideProgress()
    fun setSplitMode(screenMode: Int)
    fun dismissAllDialog()
    fun updateStatus(isShow: Boolean, initialHeight: Int)
    fun setFullScreen(isFull: Boolean)
    fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus)
    val currentChannel: Int
    fun setChannelSelect(channel: Int)
    fun syncAppendData()
    fun setMute(mute: Boolean)
    fun onControlClick(bufferBtn: BUTTON_CONTROL)
}
