/*
 * Runs when the PTZ calibration trigger succeeds: it reports a PTZ operation for the device, posts
 * Started for the channel, then starts status polling on the view model.
 */
package com.garviza.common.viewmodel.control

import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer

class CalibrationSuccessConsumer(
    private val deviceId: String,
    private val model: CalibrationViewModel,
    private val channel: Int
) :
    Consumer<BaseCmdResponse> {
    override fun accept(it: BaseCmdResponse) {
        DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.PTZ)
        // Started is posted before polling begins, and polling waits a full interval before its
        // first post, so observers see Started first.
        model.statusLiveData.postValue(CalibrationViewModel.State.Started(channel))
        model.startCalibrationPolling(channel)
    }
}
