/*
 * Forwards an absolute pan and tilt request for one device channel to
 * DeviceCommandUtils.ptzMoveAbsolute and hands back its command-response Observable for the caller
 * to subscribe.
 */
package com.garviza.video.plugin.doublecamera.mvvm.model

import com.velravik.sdk.device.service.BaseCmdResponse
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import io.reactivex.rxjava3.core.Observable

class ControlModel {

    fun ptzCtrlByAbsoluteAngle(deviceId: String, chNo: Int, angleX: Int, angleY: Int): Observable<BaseCmdResponse> {
        return DeviceCommandUtils.ptzMoveAbsolute(deviceId,chNo, angleX, angleY)
    }

}
