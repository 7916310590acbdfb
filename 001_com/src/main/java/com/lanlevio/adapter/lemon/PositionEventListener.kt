package com.lanlevio.adapter.lemon

import com.fenravio.libijkplayer.widget.RockerView

/**
 * Rocker input for a PTZ player: each direction step while pressed, then the release.
 */
interface PositionEventListener {
    fun changeDeviceDirection(direction: RockerView.Direction?, isPressing: Boolean)

    fun onChangeDirectionFinish(finished: Boolean)
}
