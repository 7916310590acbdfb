package com.lanlevio.adapter.lemon

interface PlaybackControl2 {

    /**
     * Overrides inherit the 0L default for seek and cannot redeclare it.
     */
    fun launch(seek: Long = 0L)

    fun stop()

    fun setSpeed(speed: Int)

    fun pause()

    fun resume()
}
