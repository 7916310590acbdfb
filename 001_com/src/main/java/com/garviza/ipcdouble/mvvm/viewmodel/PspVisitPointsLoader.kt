/*
 * Fetches the device's visit points from the psp service as a new mutable list, or returns null
 * when the service returns null.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2

class PspVisitPointsLoader(private val model: ControlViewModel) {
    suspend operator fun invoke(): MutableList<VisitPointV2>? {
        return model.pspService.getPspVisitPoints(model.deviceId)
            ?.toMutableList()
    }
}
