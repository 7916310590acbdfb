package com.lanlevio.adapter.lemon

interface PlayerControls2 {
    val isReady: Boolean
    val isPlaying: Boolean
    val isBuffering: Boolean
    val state: Int
    val isMuted: Boolean

    /**
     * release() is the only action here; the other members are read-only state.
     */
    fun release()
}
