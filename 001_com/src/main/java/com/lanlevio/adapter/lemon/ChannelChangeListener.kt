package com.lanlevio.adapter.lemon

/**
 * Told by the player views which channel the user picked (0 both, 1 or 2 a single channel).
 * A channel change from a drag arrives as onChannelChanged and is handled as a selection.
 */
interface ChannelChangeListener {
    fun onChannelSelect(channel: Int)

    fun onChannelChanged(channel: Int) {
        onChannelSelect(channel)
    }
}
