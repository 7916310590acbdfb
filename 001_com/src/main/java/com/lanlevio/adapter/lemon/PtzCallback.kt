package com.lanlevio.adapter.lemon

import com.fenravio.libijkplayer.widget.RockerView

/**
 * Receives the pan-tilt rocker: the direction while it is held, and its release.
 */
interface PtzCallback {
    fun onDirectionChange(direction: RockerView.Direction)

    fun onDirectionFinish()
}
