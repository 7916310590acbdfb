/*
 * Sends PTZ calibration commands for one device channel through the Velravik device SDK and
 * returns the replies as Observables delivered on the Android main thread. Both methods build
 * device info for the CMD connection way and a request carrying the channel number.
 * getPtzCalibStatus reads the calibration status, and triggerPtzCalib starts a calibration.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class PtzCalibService : BaseModel() {

    fun getPtzCalibStatus(deviceId: String, channelNo:Int): Observable<GetPtzCalibStatusResponse> {
        val deviceInfo = DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.CMD)
        val request = GetPtzCalibStatusRequest().apply {
            ch_no = channelNo
        }
        return Velravik.get().deviceSdk.command()
            .getPtzCalibStatus(deviceInfo, request).observeOn(AndroidSchedulers.mainThread())
    }

    fun triggerPtzCalib(deviceId: String, channelNo:Int): Observable<BaseCmdResponse> {
        val deviceInfo = DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.CMD)
        val request = TriggerPtzCalibRequest().apply {
            ch_no = channelNo
            mode = 0
        }
        return Velravik.get().deviceSdk.command()
            .triggerPtzCalib(deviceInfo, request).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The class holds no subscriptions or other state, so there is nothing to release.
     */
    override fun dispose() {}
}
