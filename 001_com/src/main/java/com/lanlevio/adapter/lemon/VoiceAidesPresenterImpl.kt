package com.lanlevio.adapter.lemon

import com.garviza.common.bean.VoiceAidesStatus
import com.garviza.foundation.logger.Log
import com.google.gson.Gson
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Reads and writes the voice assistant status with the JSON-info commands
 * GETALCIDAESPEECHSTATUS / SETALCIDAESPEECHSTATUS; the JSON is VoiceAidesStatus.
 */
class VoiceAidesPresenterImpl(private val view: VoiceAidesContract.View) : VoiceAidesContract.Presenter {
    private val gson = Gson()
    private var status: VoiceAidesStatus? = null

    override fun loadStatus(deviceId: String, channel: Int, aiModel: Boolean) {
        Log.i(TAG, "loadStatus channel=$channel aiModel=$aiModel")
        val request = GetJsonInfoRequest()
        request.json = "{\"ch_no\":$channel}"
        request.cmd_type = CmdType.DANAVIDEOCMD_GETALCIDAESPEECHSTATUS
        Velravik.get().deviceSdk.command()
            .getJsonInfo(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val loaded = gson.fromJson(it.json, VoiceAidesStatus::class.java)
                status = loaded
                view.onGetVoiceStatus(loaded)
            }, {
                Log.e(TAG, "loadStatus failed", it)
                view.onGetVoiceStatusFailed((it as? BaseCmdResponse)?.code)
            })
    }

    override fun saveStatus(deviceId: String, status: VoiceAidesStatus) {
        this.status = status
        val request = SetJsonInfoRequest()
        request.json = gson.toJson(status)
        request.cmd_type = CmdType.DANAVIDEOCMD_SETALCIDAESPEECHSTATUS
        Velravik.get().deviceSdk.command()
            .setJsonInfo(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onSetVoiceStatusResult(Result.success(it)) },
                { view.onSetVoiceStatusResult(Result.failure(it)) })
    }

    override fun saveVoiceStatus(deviceId: String, voiceWakeupOn: Boolean, voiceLocationOn: Boolean) {
        val current = status ?: return
        current.voiceWakeupSwitch = if (voiceWakeupOn) 1 else 0
        current.soundResourceSwitch = if (voiceLocationOn) 1 else 0
        saveStatus(deviceId, current)
    }

    override fun getConversationSupport(): Int = status?.fullDuplex ?: 0

    companion object {
        private const val TAG = "VoiceAidesPresenterImpl"
    }
}
