package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Turns a lens of a pan-tilt device to an absolute angle.
 */
class PtzController {
    fun ptzCtrlByAbsoluteAngle(deviceId: String, channel: Int, x: Int, y: Int): Observable<BaseCmdResponse> =
        DeviceCommandUtils.ptzMoveAbsolute(deviceId, channel, x, y)
}
