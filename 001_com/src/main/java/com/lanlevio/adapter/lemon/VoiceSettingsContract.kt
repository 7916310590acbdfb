/*
 * Defines the presenter and view contract for reading and writing a device's calibration, alarm,
 * offline and blocked voice settings. Every presenter method takes a device ID and a type that
 * defaults to 1, and each setter also takes a GetVoiceResponse as the value to write. The view has
 * four read callbacks, each taking a Result, plus one shared onSetVoiceResult for writes.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.service.response.GetVoiceResponse

interface VoiceSettingsContract {
    interface Presenter : BaseDeviceView {
        fun getCalibrationVoice(deviceId: String, type: Int = 1)
        fun setCalibrationVoice(
            deviceId: String,
            getVoiceResponse: GetVoiceResponse,
            type: Int = 1
        )

        fun getAlarmVoice(deviceId: String, type: Int = 1)
        fun setAlarmVoice(
            deviceId: String,
            getVoiceResponse: GetVoiceResponse,
            type: Int = 1
        )

        fun getOfflineVoice(deviceId: String, type: Int = 1)
        fun setOfflineVoice(
            deviceId: String,
            getVoiceResponse: GetVoiceResponse,
            type: Int = 1
        )

        fun getBlockedVoice(deviceId: String, type: Int = 1)
        fun setBlockedVoice(
            deviceId: String,
            getVoiceResponse: GetVoiceResponse,
            type: Int = 1
        )
    }

    interface View :
        BaseCallbackView {
        /**
         * One result per voice kind; a failure carries the error.
         */
        fun onGetAlarmVoiceResult(result: Result<GetVoiceResponse>)
        fun onGetBlockVoiceResult(result: Result<GetVoiceResponse>)
        fun onGetPtzVoiceResult(result: Result<GetVoiceResponse>)
        fun onGetOfflineVoiceResult(result: Result<GetVoiceResponse>)
        // Screens that only read the voices leave this out.
        fun onSetVoiceResult(result: Result<String>) {}
    }
}
