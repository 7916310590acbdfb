/*
 * Player contract: state queries (ready, playing, buffering, muted, raw int state) plus release.
 */
package com.lanlevio.adapter.lemon

interface PlayerControls2 {
    fun isReady(): Boolean
    fun isPlaying(): Boolean
    fun isBuffering(): Boolean
    fun getState(): Int
    fun isMuted(): Boolean

    fun release()
}
