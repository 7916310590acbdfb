/*
 * Maps a rocker direction to a PTZ move command. Any direction other than up, down, left or right
 * yields PTZ.STOP.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.constant.PTZ
import com.fenravio.libijkplayer.widget.RockerView

fun RockerView.Direction.toPtz(): PTZ {
    return when (this) {
        RockerView.Direction.DIRECTION_UP -> PTZ.MOVE_UP
        RockerView.Direction.DIRECTION_DOWN -> PTZ.MOVE_DOWN
        RockerView.Direction.DIRECTION_LEFT -> PTZ.MOVE_LEFT
        RockerView.Direction.DIRECTION_RIGHT -> PTZ.MOVE_RIGHT
        else -> {
            PTZ.STOP
        }
    }
}
