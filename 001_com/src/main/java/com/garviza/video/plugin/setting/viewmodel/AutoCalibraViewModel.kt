/*
 * Reads and writes an AutoCalibraPlan on a device through the SDK's JSON command channel, and
 * posts each outcome to the inherited LiveData as a CodeResult. getAutoCalibraPlan sends the
 * channel number and, on the main thread, hands the reply to onPlanResponse or onPlanError.
 * setAutoCalibraPlan sends the whole plan and posts through its own pair of callbacks. Both
 * subscriptions join the inherited disposables collection, and observers tell the four outcomes
 * apart only by the code constants.
 */
package com.garviza.video.plugin.setting.viewmodel

import android.util.Log

import com.garviza.common.fungroup.localmode.BaseViewModel
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.CmdCommonGetRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.fenravio.libijkplayer.toDeviceInfo

import result.CodeResult

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import entity.AutoCalibraPlan
import json.JsonHelper

class AutoCalibraViewModel : BaseViewModel(){

    /**
     * Each failure code is the negative of its success code, so the sign gives the outcome and the
     * value gives the operation.
     */
    companion object {
        const val GET_AUTO_CALIBRA_PLAN_SUCCESS = 4380
        const val GET_AUTO_CALIBRA_PLAN_FAILED = -4380
        const val SET_AUTO_CALIBRA_PLAN_SUCCESS = 4390
        const val SET_AUTO_CALIBRA_PLAN_FAILED = -4390
    }

    /**
     * channel defaults to 1. It reaches the device only inside the JSON built from
     * CmdCommonGetRequest, while the command type selects the plan read.
     */
    fun getAutoCalibraPlan(deviceId: String, channel: Int = 1){
        val cmdCommonGetRequest = CmdCommonGetRequest()
        cmdCommonGetRequest.setCh_no(channel)
        val req = JsonHelper.getInstance().toJson(cmdCommonGetRequest)

        val request = GetJsonInfoRequest()
        request.setJson(req)
        request.setCmd_type(CmdType.DANAVIDEOCMD_GETAUTOCALLIBRAPLAN)
        // observeOn moves the callbacks to the main thread, which is required because they assign
        // LiveData.value directly.
        disposables.add(Velravik.get().getDeviceSdk().command()
            .getJsonInfo(deviceId.toDeviceInfo(), request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetJsonInfoResponse> {
                onPlanResponse(it)
            }, Consumer<Throwable> {
                onPlanError(it)
            }))
    }

    private fun onPlanResponse(infoResponse: GetJsonInfoResponse) {
        Log.i(getLogTag(), "getGarvizaStatus success infoResponse=${infoResponse}")
        try{
            // A malformed reply throws here and lands in the catch below, so it posts the failure
            // code with the exception and the subscriber does not fail.
            val autoCalibraPlan = getGson().fromJson(infoResponse.json,AutoCalibraPlan::class.java)
            getLiveData().value =  CodeResult(GET_AUTO_CALIBRA_PLAN_SUCCESS, autoCalibraPlan)
        } catch (e: Exception) {
            Log.i(getLogTag(), "getAutoCalibraPlan")
            getLiveData().value =  CodeResult(GET_AUTO_CALIBRA_PLAN_FAILED, e)
        }
    }

    private fun onPlanError(throwable: Throwable) {
        Log.e(getLogTag(), "getGarvizaStatus error ", throwable)
        if (throwable is BaseCmdResponse) {
            val errorResponse = throwable
        }
        // A transport error posts the failure code with no payload, unlike a parse failure, which
        // carries the exception.
        getLiveData().value =  CodeResult(GET_AUTO_CALIBRA_PLAN_FAILED)
    }

    fun setAutoCalibraPlan(deviceId: String, plan: AutoCalibraPlan){
        // The shared Gson serializes the plan as a whole, so the plan is sent exactly as given,
        // with no channel added separately.
        val req = getGson().toJson(plan)
        val request = SetJsonInfoRequest()
        request.setJson(req)
        request.setCmd_type(CmdType.DANAVIDEOCMD_SETAUTOCALLIBRAPLAN)
        disposables.add(Velravik.get().getDeviceSdk().command()
            .setJsonInfo(deviceId.toDeviceInfo(), request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({onSetPlanResponse(it)}, {onSetPlanError(it)} ))
    }

    private fun onSetPlanError(it: Throwable) {
        Log.e(getLogTag(), "setAutoCalibraPlan error", it)
        getLiveData().value =  CodeResult(SET_AUTO_CALIBRA_PLAN_FAILED, it)
    }

    private fun onSetPlanResponse(it: SetJsonInfoResponse) {
        // Success carries only the code, not the stored plan.
        getLiveData().value =  CodeResult(SET_AUTO_CALIBRA_PLAN_SUCCESS)
        Log.i(getLogTag(), "setAutoCalibraPlan success")
    }

    override fun onCleared() {
        Log.i(getLogTag(), "onCleared() 1111")
        super.onCleared()
    }

}
