package com.lanlevio.adapter.lemon

/**
 * Playback control contract. seek defaults to timestamp 0 when given no argument.
 */
interface PlaybackControl2 {

    fun seek(timestamp: Long = 0L)

    fun stop()

    fun setSpeed(speed: Int)

    fun pause()

    fun resume()
}
