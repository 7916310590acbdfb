/*
 * RxJava success consumer for a pan-tilt command that reports a PTZ operation for the device, then
 * starts calibration with the stored activity and index, ignoring the response contents.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Activity
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer

class PtzCalibrationSuccessConsumer(
    private val model: ControlViewModel,
    private val activity: Activity,
    private val index: Int
) : Consumer<BaseCmdResponse> {
    override fun accept(baseCmdResponse: BaseCmdResponse) {
        DeviceCommandUtils.reportDeviceOperation(model.deviceId, AROperetionType.PTZ)
        model.startCalibration(activity, index)
    }
}
