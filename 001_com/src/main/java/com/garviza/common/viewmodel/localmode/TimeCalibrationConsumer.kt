/*
 * Handles the device's time calibration reply by logging completion. The response is not
 * inspected.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer

class TimeCalibrationConsumer(
    private val model: LocalModeViewModel
) : Consumer<BaseCmdResponse> {

    override fun accept(baseCmdResponse: BaseCmdResponse) {
        Log.i(LocalModeViewModel.getTag(model), "设备校时完成!")
    }
}
