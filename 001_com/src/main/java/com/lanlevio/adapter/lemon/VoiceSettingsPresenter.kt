package com.lanlevio.adapter.lemon

import android.content.Context
import com.velravik.sdk.device.service.response.GetVoiceResponse

/**
 * Voice-reminder presenter. The device SDK has no cmd_type for getting or setting the alarm,
 * blocked, calibration (PTZ) or offline voice (CmdType only has voice call, voice messages, play
 * voice and current voice), so every request reports a failure to [view].
 */
class VoiceSettingsPresenter(val context: Context, val view: VoiceSettingsContract.View) :
    VoiceSettingsContract.Presenter {

    private fun noCommand(name: String) = UnsupportedOperationException("no device command for $name")

    override fun getCalibrationVoice(deviceId: String, type: Int) =
        view.onGetPtzVoiceResult(Result.failure(noCommand("getCalibrationVoice")))

    override fun setCalibrationVoice(deviceId: String, getVoiceResponse: GetVoiceResponse, type: Int) =
        view.onSetVoiceResult(Result.failure(noCommand("setCalibrationVoice")))

    override fun getAlarmVoice(deviceId: String, type: Int) =
        view.onGetAlarmVoiceResult(Result.failure(noCommand("getAlarmVoice")))

    override fun setAlarmVoice(deviceId: String, getVoiceResponse: GetVoiceResponse, type: Int) =
        view.onSetVoiceResult(Result.failure(noCommand("setAlarmVoice")))

    override fun getOfflineVoice(deviceId: String, type: Int) =
        view.onGetOfflineVoiceResult(Result.failure(noCommand("getOfflineVoice")))

    override fun setOfflineVoice(deviceId: String, getVoiceResponse: GetVoiceResponse, type: Int) =
        view.onSetVoiceResult(Result.failure(noCommand("setOfflineVoice")))

    override fun getBlockedVoice(deviceId: String, type: Int) =
        view.onGetBlockVoiceResult(Result.failure(noCommand("getBlockedVoice")))

    override fun setBlockedVoice(deviceId: String, getVoiceResponse: GetVoiceResponse, type: Int) =
        view.onSetVoiceResult(Result.failure(noCommand("setBlockedVoice")))
}
