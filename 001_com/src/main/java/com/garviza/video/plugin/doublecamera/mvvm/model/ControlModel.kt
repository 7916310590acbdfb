package com.garviza.video.plugin.doublecamera.mvvm.model

import com.velravik.sdk.device.service.BaseCmdResponse
import com.fenravio.libijkplayer.CmdUtils
import rx.Observable

class ControlModel {

    /**
     * The angles are handed to CmdUtils as given, with no range check here.
     */
    fun ptzCtrlByAbsoluteAngle(deviceId: String, chNo: Int, angleX: Int, angleY: Int): Observable<BaseCmdResponse> {
        return CmdUtils.ptzCtrlAbsoluteAngle(deviceId,chNo, angleX, angleY)
    }

}
