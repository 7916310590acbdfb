/*
 * Reads and changes a device's voice call mode over the SDK's JSON command channel using the CMD
 * connect way, and posts results as CodeResult on the inherited LiveData. getVoiceCallStatus sends
 * JSON built by hand with the channel. On the main thread it decodes the reply and posts only its
 * mode. setVoiceCallStatus serializes a GetVoiceCallResponse holding channel and mode, retries on
 * error, and posts the requested mode whatever the outcome. Each operation keeps its latest
 * Disposable in its own field, and onCleared disposes both.
 */
package com.garviza.video.plugin.setting.viewmodel

import com.garviza.common.fungroup.localmode.BaseViewModel
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import com.velravik.sdk.device.service.response.GetVoiceCallResponse
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.fenravio.libijkplayer.toDeviceInfoWith

import result.CodeResult

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class VoiceCallViewModel : BaseViewModel() {
    /**
     * Codes 1 and -1 belong to set, and 2 and -2 belong to get. A positive code means success and
     * a negative one means failure.
     */
    companion object {
        const val SET_CALL_SUCCESS = 1 // 语音呼叫设置成功
        const val GET_CALL_SUCCESS = 2 // 语音呼叫获取成功
        const val SET_CALL_FAILED = -1 // 语音呼叫设置失败
        const val GET_CALL_FAILED = -2 // 语音呼叫获取失败

    }
    /**
     * A new call overwrites the field, so onCleared reaches only the most recent subscription of
     * each kind.
     */
    private var getDisposable: Disposable? = null
    private var setDisposable: Disposable? = null

    fun getVoiceCallStatus(deviceId: String, channel: Int = 1) {
        val getJsonInfoRequest = GetJsonInfoRequest()
        // For channel 1 the body is {"ch_no":1}.
        getJsonInfoRequest.json  = "{\"ch_no\":${channel}}"
        getJsonInfoRequest.setCmd_type(CmdType.DANAVIDEOCMD_GETVOICECALL)
        getDisposable = Velravik.get().deviceSdk.command()
            .getJsonInfo(deviceId.toDeviceInfoWith(ConnectWay.CMD), getJsonInfoRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({onVoiceCallStatusResponse(it)}, {onVoiceCallStatusError(it)})
    }

    private fun onVoiceCallStatusResponse(it: GetJsonInfoResponse) {
        // If parsing throws inside the success callback, RxJava routes the exception to
        // onVoiceCallStatusError. The channel in the reply is ignored, and only mode is posted.
        val response = getGson().fromJson(it.json, GetVoiceCallResponse::class.java)
        getLiveData().value = CodeResult(GET_CALL_SUCCESS, response.mode)
    }

    private fun onVoiceCallStatusError(it: Throwable) {
        getLiveData().value = CodeResult(GET_CALL_FAILED, it)
    }



    fun setVoiceCallStatus(deviceId: String, mode : Int, channel: Int = 1) {
        // The response type doubles as the request body, filled from channel and mode.
        val response =  GetVoiceCallResponse(channel, mode)
        val setJsonInfoRequest = SetJsonInfoRequest()
        setJsonInfoRequest.setCmd_type(CmdType.DANAVIDEOCMD_SETVOICECALL)
        setJsonInfoRequest.json  = getGson().toJson(response)
        setDisposable = Velravik.get().getDeviceSdk().command()
            .setJsonInfo(deviceId.toDeviceInfoWith(ConnectWay.CMD), setJsonInfoRequest)
            .retry(2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({onSetVoiceCallResponse(it, mode)}, { onSetVoiceCallError(it, mode)} )
    }

    private fun onSetVoiceCallResponse(it: SetJsonInfoResponse, mode: Int) {
        getLiveData().value = CodeResult(SET_CALL_SUCCESS, mode)
    }

    private fun onSetVoiceCallError(it: Throwable, mode: Int) {
        // Failure posts the attempted mode rather than the throwable, so observers know which mode
        // failed to apply.
        getLiveData().value = CodeResult(SET_CALL_FAILED, mode)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing keeps pending replies from posting to LiveData after the view model is
        // cleared.
        getDisposable?.dispose()
        setDisposable?.dispose()
    }
}
