/*
 * Writes and reads a device's speech-aide settings through the device SDK's JSON commands and
 * reports each outcome to the view on the Android main thread. setVoiceStatus builds its JSON by
 * hand from three values, while saveVoiceStatus serializes a whole VoiceAidesStatus with a lazily
 * created Gson. fetchVoiceStatus sends a channel-only get request and parses the reply. When
 * asked, it also queries the cloud service and records in cloudVoiceState whether the voice
 * service has expired, and getVoiceState returns that value. Failures give the view the SDK
 * response code, or null.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import com.garviza.common.bean.VoiceAidesStatus
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.CmdCommonGetRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.velravik.sdk.platform.response.v5.voice.GetVoiceInfoResponse
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class GarvizaVoicePresenterImpl(val view: VoiceContract.VoiceStatusView) : VoiceContract.GarvizaVoicePresenter {
    val tag="GarvizaVoicePresenter"

    override fun setVoiceStatus(deviceId: String,wakeupSwitch: Boolean, soundResourceSwitch: Boolean,channel: Int) {
        val request= SetJsonInfoRequest()
        // The booleans are written as 1 or 0. For example, channel 2 with wakeup on and sound off
        // gives {"ch_no":2,"voice_wakeup_switch":1,"sound_resource_switch":0}.
        request.json="{\"ch_no\":"+channel+",\"voice_wakeup_switch\":"+(if (wakeupSwitch) 1 else 0)+",\"sound_resource_switch\":"+(if(soundResourceSwitch) 1 else 0)+"}"
        request.cmd_type=CmdType.DANAVIDEOCMD_SETALCIDAESPEECHSTATUS
        Log.i(tag,"setGarvizaVoiceStatus json="+request.json)
        Velravik.get().deviceSdk.command().setJsonInfo(buildVideoDeviceInfo(deviceId),request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ infoResponse: SetJsonInfoResponse ->
                Log.i(tag, "setGarvizaStatus success infoResponse=" + infoResponse)
                view.onSetResult(Result.success(""))
            }, { throwable: Throwable ->
                Log.e(tag, "setGarvizaStatus error", throwable)
                // The cast succeeds only when the SDK failed with a coded response; for any other
                // error, errorCode is null and is only logged.
                val errorCode =(throwable as? BaseCmdResponse)?.code
                Log.e(tag, "setGarvizaStatus errorCode=$errorCode")
                view.onSetResult(Result.failure(throwable))
            })

    }
    /**
     * The Gson instance is built on first use and then shared by saveVoiceStatus and
     * fetchVoiceStatus.
     */
    private val gsonLazy = lazy {
        createGson()
    }
    private val gson:Gson by gsonLazy
    @SuppressLint("CheckResult")
    override fun saveVoiceStatus(deviceId: String,status:VoiceAidesStatus) {

        // This mutates the caller's object, so the value 7 stays on status after the call.
        status.vcPlans.weekdayCount = 7

        val request= SetJsonInfoRequest()
        // Every field Gson can serialize on status goes into the request body.
        request.json=gson.toJson(status)
        request.cmd_type=CmdType.DANAVIDEOCMD_SETALCIDAESPEECHSTATUS
        Log.i(tag,"setGarvizaVoiceStatus json="+request.json)
        Velravik.get().deviceSdk.command().setJsonInfo(buildVideoDeviceInfo(deviceId),request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ infoResponse: SetJsonInfoResponse ->
                Log.i(tag, "setGarvizaStatus success infoResponse=" + infoResponse)
                view.onSetResult(Result.success(""))
            }, { throwable: Throwable ->
                Log.e(tag, "setGarvizaStatus error", throwable)
                val errorCode =(throwable as? BaseCmdResponse)?.code
                Log.e(tag, "setGarvizaStatus errorCode=$errorCode")
                view.onSetResult(Result.failure(throwable))
            })

    }

    private fun createGson() = Gson()

    override fun fetchVoiceStatus(deviceId: String, channel: Int,getGarvizaPresetStatus:Boolean) {

        Log.i(tag,"getGarvizaVoiceStatus deviceId $deviceId $channel $getGarvizaPresetStatus")
        val request=CmdCommonGetRequest()
        request.ch_no=channel

        // The get request carries only the channel number and is serialized by JsonHelper, not by
        // this class's gson.
        val json=JsonHelper.getInstance().toJson(request)
        val request1= GetJsonInfoRequest()
        request1.json= json
        request1.cmd_type=CmdType.DANAVIDEOCMD_GETALCIDAESPEECHSTATUS

        Velravik.get().deviceSdk.command().getJsonInfo(buildVideoDeviceInfo(deviceId),request1)
            .map{
                val infoResponse:GetJsonInfoResponse=it
                Log.i(tag, "on get VoiceStatus $infoResponse")
                // A malformed or mismatched reply throws here, so it reaches the error callback
                // rather than onVoiceStatus.
                gson.fromJson(infoResponse.json,VoiceAidesStatus::class.java)
            }
            .flatMap (CloudVoiceStatusFetcher(getGarvizaPresetStatus,deviceId,this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: VoiceAidesStatus ->
                Log.i(tag, "getGarvizaStatus success infoResponse=" + model)
                view.onVoiceStatus(model)
            }, { throwable: Throwable ->
            Log.e(tag, "getGarvizaStatus error ",throwable)
                val errorCode =(throwable as? BaseCmdResponse)?.code
                // onError gets the SDK code, or null for parse, network or other non-SDK failures.
                view.onError(errorCode)
        })
    }
    /**
     * A per-fetch flatMap function that holds the cloud flag and device id and writes its result
     * back through the presenter.
     */
    class CloudVoiceStatusFetcher(
        private val getCloudStatus: Boolean,
        private val deviceId: String,
        private val presenter: GarvizaVoicePresenterImpl
    ):io.reactivex.rxjava3.functions.Function<VoiceAidesStatus, ObservableSource<out VoiceAidesStatus>>{
        override fun apply(t: VoiceAidesStatus): ObservableSource<out VoiceAidesStatus> {
            return mergeCloudStatus(t)
        }

        fun mergeCloudStatus(toBeMergedInfo: VoiceAidesStatus): ObservableSource<out VoiceAidesStatus> {
            // When this is false, no cloud request is made and cloudVoiceState keeps its previous
            // value.
            if(getCloudStatus){
                return CloudServiceManager.getInstance().getVoiceInfo(deviceId)
                    .map(CloudVoiceStatusMapper(presenter,toBeMergedInfo))
            }else{
                return Observable.just(toBeMergedInfo)
            }
        }
        /**
         * Uses only the cloud expiry time and returns the device status it was built with
         * unchanged.
         */
        class CloudVoiceStatusMapper(
            private val presenter: GarvizaVoicePresenterImpl,
            private val status: VoiceAidesStatus
        ) :io.reactivex.rxjava3.functions.Function<GetVoiceInfoResponse, VoiceAidesStatus>{
            override fun apply(t: GetVoiceInfoResponse): VoiceAidesStatus {
                return mapCloudVoiceStatus(t)
            }
            // Cloud voice state is 1 while the cloud voice service has not expired, else 0
            fun mapCloudVoiceStatus(response: GetVoiceInfoResponse): VoiceAidesStatus {
                Log.i(presenter.tag,"getCloudVoiceStatus $response")
                // expireTime is compared in seconds because the current milliseconds are divided
                // by 1000. For example, expireTime 1000 against a current time of 999 s gives 1. A
                // null body gives 0.
                if(response.body!=null && response.body.expireTime>System.currentTimeMillis()/1000){
                    presenter.cloudVoiceState = 1
                }else{
                    presenter.cloudVoiceState = 0
                }
                return status
            }

        }
    }
    /**
     * The value is -1 until a cloud lookup has been mapped. It is written inside a map that runs
     * before observeOn, so the write may happen off the main thread.
     */
    private var cloudVoiceState = -1
    override fun getVoiceState(): Int {
        return cloudVoiceState
    }
}
