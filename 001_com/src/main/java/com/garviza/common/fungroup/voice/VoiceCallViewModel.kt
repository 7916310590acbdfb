/*
 * Sends voice-call query and set commands to a device over the SDK command channel and reports
 * each outcome through stateLiveData as a ViewAction tagged with one of the companion result
 * codes. Both requests observe on the Android main thread, so stateLiveData.value is assigned
 * directly. Their subscriptions are kept in fields so onCleared can dispose them when the
 * ViewModel goes away.
 */
package com.garviza.common.fungroup.voice

import com.garviza.common.fungroup.localmode.BaseViewModel
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetVoiceCallResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class VoiceCallViewModel : BaseViewModel() {


    /**
     * Failures are negative and successes positive, and the magnitude tells set results from query
     * results.
     */
    companion object{
        const val SET_FAILED = -1
        const val QUERY_FAILED = -2
        const val SET_SUCCEEDED = 1
        const val QUERY_SUCCEEDED = 2
    }

    private var queryDisposable: Disposable? =null
    private var setDisposable: Disposable? =null

    fun queryVoiceCall(deviceId: String,  channelNo: Int=1) {
        val request =
            GetJsonInfoRequest()
        // With the default channel this builds {"ch_no":1}.
        val json = "{\"ch_no\":$channelNo}"
        request.json = json
        request.cmd_type = CmdType.DANAVIDEOCMD_GETVOICECALL

        queryDisposable =Velravik.get().getDeviceSdk()
            .command()
            .getJsonInfo(
                DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD),
                request
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val responseData = gson.fromJson(it.json, GetVoiceCallResponse::class.java)
                // A successful query carries only the decoded mode, while the failure branch below
                // carries the Throwable itself.
                stateLiveData.value = ViewAction(QUERY_SUCCEEDED, responseData.getMode())
            }, {
                stateLiveData.value = ViewAction(QUERY_FAILED, it)
            })
    }

    /**
     * 开启或者关闭语音对讲
     */
    fun setVoiceCall(deviceId: String, channelNo: Int, mode: Int=1) {
        // The response type doubles as the request body and is serialized with gson.
        val getVoiceCallResponse = GetVoiceCallResponse(mode,channelNo)

        val request = SetJsonInfoRequest().apply {
            cmd_type = CmdType.DANAVIDEOCMD_SETVOICECALL
            json = gson.toJson(getVoiceCallResponse)
        }

        // retry(2) resubscribes up to twice after an error, so the set is tried up to three times
        // before SET_FAILED is posted; success and failure both carry channelNo rather than the
        // mode.
        setDisposable=Velravik.get().getDeviceSdk()
            .command()
            .setJsonInfo(
                DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD),
                request
            ).retry(2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                stateLiveData.value = ViewAction(SET_SUCCEEDED,channelNo)
            }, {
                stateLiveData.value = ViewAction(SET_FAILED, channelNo)
            })


    }

    override fun onCleared() {
        super.onCleared()
        queryDisposable?.dispose()
        setDisposable?.dispose()
    }
}
