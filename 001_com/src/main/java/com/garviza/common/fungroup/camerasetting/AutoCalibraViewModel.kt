/*
 * Reads and writes a device's auto-calibration plan through the device SDK's JSON info commands,
 * and reports each outcome to the UI as a ViewAction on stateLiveData. fetchPlan wraps a get
 * request for one channel in a GetJsonInfoRequest and parses the reply into AutoCalibraPlan.
 * savePlan serializes the plan straight into a SetJsonInfoRequest. Both subscriptions are kept in
 * the inherited disposables collection and move to the main thread before they touch LiveData.
 * Observers tell results apart by the integer codes in the companion object.
 */
package com.garviza.common.fungroup.camerasetting

import android.util.Log
import com.garviza.common.bean.AutoCalibraPlan
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.JsonConverter
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.CmdCommonGetRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AutoCalibraViewModel: BaseViewModel() {

    /**
     * Each failure code is the negation of its success code, so the sign separates outcomes: 4380
     * means the plan was fetched and -4380 means the fetch failed.
     */
    companion object {
        const val GET_PLAN_SUCCESS: Int = 4380
        const val GET_PLAN_FAILED: Int = -4380
        const val SET_PLAN_SUCCESS: Int = 4390
        const val SET_PLAN_FAILED: Int = -4390
    }

    fun fetchPlan(deviceId: String, channelId: Int = 1) {
        val cmdCommonGetRequest = CmdCommonGetRequest()
        cmdCommonGetRequest.setCh_no(channelId)
        val json = JsonConverter.getInstance().toJson(cmdCommonGetRequest)
        val jsonRequest = GetJsonInfoRequest()
        jsonRequest.setJson(json)
        jsonRequest.setCmd_type(CmdType.DANAVIDEOCMD_GETAUTOCALLIBRAPLAN)
        // observeOn(mainThread) is needed because the handlers call setValue, which LiveData only
        // accepts on the main thread.
        disposables.add(Velravik.get().deviceSdk.command().getJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(deviceId), jsonRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ infoResponse: GetJsonInfoResponse ->
                Log.i(logTag, "getGarvizaStatus success infoResponse=$infoResponse")
                // A reply that arrives but cannot be parsed still reports GET_PLAN_FAILED, with
                // the exception as payload. Transport errors in the error handler below report it
                // with no payload.
                try {
                    val data = gson.fromJson(infoResponse.json, AutoCalibraPlan::class.java)
                    stateLiveData.setValue(ViewAction(GET_PLAN_SUCCESS, data))
                } catch (e: java.lang.Exception) {
                    Log.i(logTag, "getAutoCalibraPlan")
                    stateLiveData.setValue(ViewAction(GET_PLAN_FAILED, e))
                }
            }, {
                Log.e(logTag, "getGarvizaStatus error ", it)
                if (it is BaseCmdResponse) {
                    val cmdResponse = it as BaseCmdResponse
                }
                stateLiveData.setValue(ViewAction(GET_PLAN_FAILED))
            }))
    }

    fun savePlan(deviceId: String, plan: AutoCalibraPlan) {
        // The plan object itself becomes the JSON body, and unlike fetchPlan no channel number is
        // set.
        val json = gson.toJson(plan)
        val jsonRequest = SetJsonInfoRequest()
        jsonRequest.setJson(json)
        jsonRequest.setCmd_type(CmdType.DANAVIDEOCMD_SETAUTOCALLIBRAPLAN)
        disposables.add(Velravik.get().deviceSdk.command().setJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(deviceId), jsonRequest)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ _: SetJsonInfoResponse ->
                stateLiveData.setValue(ViewAction(SET_PLAN_SUCCESS))
                Log.i(logTag, "setAutoCalibraPlan success")
            }, {
                Log.e(logTag, "setAutoCalibraPlan error", it)
                stateLiveData.setValue(ViewAction(SET_PLAN_FAILED, it))
            }))
    }

    override fun onCleared() {
        Log.i(logTag, "onCleared() 1111")
        super.onCleared()
    }


}
