package com.fenravio.libijkplayer.mvvm.mode

/**
 * 播放中
 */
val PlayStatus.isPlaying: Boolean
    get() = videoStatus == PlayStatus.VideoStatus.Playing

/**
 * 播放暂停
 */
val PlayStatus.isPaused: Boolean
    get() = videoStatus == PlayStatus.VideoStatus.Pause

/**
 * 播放结束
 */
val PlayStatus.isPlayEnd: Boolean
    get() = videoStatus == PlayStatus.VideoStatus.Play_End

/**
 * 播放出错
 */
val PlayStatus.isPlayError: Boolean
    get() = videoStatus == PlayStatus.VideoStatus.Play_Error

/**
 * 直播中（播放或暂停）
 */
fun PlayStatus.isLivePlay(): Boolean =
    videoPlayType == com.fenravio.libijkplayer.enumtype.VideoPlayType.LIVE_PLAY && (isPlaying || isPaused)

/**
 * 录像播放中（播放或暂停）
 */
fun PlayStatus.isRecordPlay(): Boolean =
    videoPlayType != com.fenravio.libijkplayer.enumtype.VideoPlayType.LIVE_PLAY && (isPlaying || isPaused)
