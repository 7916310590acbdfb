package com.lanlevio.adapter.lemon

import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.velravik.sdk.device.constant.PTZ

/**
 * Sends the rocker's pan/tilt commands of a camera without absolute positioning. The position
 * read back after a stop goes to [onPositionChange] (pan and tilt ratios), a refused command's
 * code to [onErrorCode].
 */
class RockerCommander(
    private val onPositionChange: (Pair<Float, Float>) -> Unit,
    private val onErrorCode: (Int) -> Unit
) {

    /** [isPressed]: the rocker is still held; every command is sent the same way. */
    fun sendCommand(ptz: PTZ, isPressed: Boolean) {
        DeviceControlRepository.getInstance().sendPtz(ptz, onPositionChange, onErrorCode)
    }
}
