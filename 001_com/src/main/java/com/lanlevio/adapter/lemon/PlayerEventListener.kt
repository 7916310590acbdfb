package com.lanlevio.adapter.lemon

/**
 * Told how long the current local recording has run, in seconds; a negative value means none.
 */
interface PlayerEventListener {
    fun onRecordTimeChange(duration: Int)
}
