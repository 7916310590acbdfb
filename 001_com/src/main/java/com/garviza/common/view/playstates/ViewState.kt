/*
 * Lists the states the play status view can be put in. Each object is a single shared state with
 * no data. Each data class carries the flags or text needed to draw its state, so two instances
 * are equal when those fields match. Because the class is sealed, a when over these states can be
 * checked for exhaustiveness without an else branch.
 */
package com.garviza.common.view.playstates

sealed class ViewState {
    object Loading : ViewState()
    object Buffering : ViewState()
    object Playing : ViewState()
    object Paused : ViewState()
    object Stopped : ViewState()
    object Ended : ViewState()
    object Hidden : ViewState()
    object NotRecord : ViewState()               // 无录像
    data class MobileNetwork(
        val isAutoPlay: Boolean = false
    ) : ViewState()                              // 使用流量
    data class Error(
        val message: String,
        val iconRes: Int? = null,
        val hideButton: Boolean = false
    ) : ViewState()                              // 错误信息
    object Waiting : ViewState()
    object Transferring : ViewState()            // 传输中
    data class DevClose(
        val hideButton: Boolean = false
    ) : ViewState()                              // 设备关播
    object Closed : ViewState()
    data class NoCloudService(
        val canShowButton: Boolean = true
    ) : ViewState()                          // 未开通云存储 仅主账号可见
    data class PlayEnd(
        val showRecognition: Boolean
    ) : ViewState()                           // 播放结束 云存播放完毕/sd卡播放完毕
    data class LocalMode(
        val inMultiWindow: Boolean = false
    ) : ViewState()
    /**
     * The record view creates this only at Play_End for clips playback, always with forClips set
     * to true.
     */
    data class CloudNotRealOpen(
        val forClips: Boolean = false
    ) : ViewState()                          // 云片录像
    object Idle : ViewState()
    object Offline : ViewState()
    object Timeout : ViewState()
    object Retrying : ViewState()
    object Standby : ViewState()
}
