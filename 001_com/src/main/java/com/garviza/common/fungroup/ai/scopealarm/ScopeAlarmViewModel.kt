/*
 * Reads and writes a device's zone alarm settings through the device SDK's JSON command channel,
 * and posts each result to stateLiveData as a ViewAction code on the main thread. Get requests
 * send a channel number and parse a pack of zones. The single fetch keeps the first zone, while
 * the list fetch refills a cache shared by all instances. Writes send the whole list back with
 * retries, and every subscription is collected so onCleared can dispose it.
 */
package com.garviza.common.fungroup.ai.scopealarm

import com.garviza.common.R
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ViewAction
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse.GetScopeAlarmStatusResponsePack
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ScopeAlarmViewModel : BaseViewModel() {
    /**
     * Set only by fetchScopeStatus, from the first zone of the reply, and null until that
     * succeeds.
     */
    var zoneStatus: GetScopeAlarmStatusResponse? = null
    var infoSubscription: Disposable? = null
    var setInfoSubscription: Disposable? = null
    /**
     * Holds every request subscription, including ones whose field was later overwritten by a
     * newer call, so onCleared can dispose them all.
     */
    private val pendingSubscriptions = CompositeDisposable()
    val trackModeLabels: IntArray = intArrayOf(
        R.string.track_mode_humanoid,
        R.string.track_mode_pet,
        R.string.track_mode_humanoid_pet,
    )

    fun fetchScopeStatus(deviceId: String, channel: Int = 1) {
        val getJsonInfoRequest = GetJsonInfoRequest()
        // Builds the request body by hand; for example, channel 1 gives {"ch_no":1}.
        getJsonInfoRequest.setJson("{\"ch_no\":$channel}")
        getJsonInfoRequest.setCmd_type(CmdType.DANAVIDEOCMD_GETZONEALARM)
        infoSubscription = Velravik.get().getDeviceSdk()
            .command()
            .getJsonInfo(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), getJsonInfoRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val scopePack = gson.fromJson(
                        it.getJson(),
                        GetScopeAlarmStatusResponsePack::class.java
                    )
                    // Only the first entry of zone_arr is kept and sent with the success code.
                    zoneStatus = scopePack.zone_arr[0]
                    stateLiveData.value = ViewAction(GET_SUCCESS_CODE, zoneStatus)
                },
                {
                    stateLiveData.value = ViewAction(GET_ERROR_CODE, it)
                }
            )
        infoSubscription?.let { pendingSubscriptions.add(it) }
    }

    /**
     * Sends the same command as fetchScopeStatus but defaults to channel 0 and keeps every zone
     * returned, not just the first.
     */
    fun fetchScopeStatusList(deviceId: String, channel: Int = 0) {
        val getJsonInfoRequest = GetJsonInfoRequest()
        getJsonInfoRequest.setJson("{\"ch_no\":$channel}")
        getJsonInfoRequest.setCmd_type(CmdType.DANAVIDEOCMD_GETZONEALARM)
        infoSubscription = Velravik.get().getDeviceSdk()
            .command()
            .getJsonInfo(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), getJsonInfoRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val pack = gson.fromJson(
                        it.json,
                        GetScopeAlarmStatusResponsePack::class.java
                    )
                    // Clearing before adding makes the shared cache mirror only the latest reply
                    // instead of piling up repeated zones.
                    zoneAlarmCache.clear()
                    zoneAlarmCache.addAll(pack.zone_arr)
                    Log.d(logTag, "getScopeStatusOfDouble it.json=${it.json} " +
                            " scopeAlertStatus=${zoneAlarmCache.size}")
                    stateLiveData.value = ViewAction(GET_SUCCESS_CODE, pack.zone_arr)
                },
                { error ->
                    stateLiveData.value = ViewAction(GET_ERROR_CODE, error)
                }
            )
        infoSubscription?.let { pendingSubscriptions.add(it) }
    }

    fun setScopeStatus(deviceId: String, response: List<GetScopeAlarmStatusResponse>) {
        Log.i(logTag, "setScopeStatus deviceId ${deviceId}")
        // Mutates the caller's objects in place, forcing each zone's rectCnt to 1 before
        // serialization, so the success ViewAction carries these same modified objects.
        response.forEach { it.rectCnt = 1 }
        val setJsonInfoRequest = SetJsonInfoRequest()
        setJsonInfoRequest.setCmd_type(CmdType.DANAVIDEOCMD_SETZONEALARM)
        // Wraps the list in the same pack type the get commands decode, so the JSON keeps the
        // zone_arr shape.
        setJsonInfoRequest.setJson(gson.toJson(GetScopeAlarmStatusResponsePack(ArrayList(response))))
        setInfoSubscription = Velravik.get().getDeviceSdk().command()
            .setJsonInfo(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), setJsonInfoRequest)
            .retry(2L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    stateLiveData.value = ViewAction(SET_SUCCESS_CODE, response)
                }, {
                    // Failure reports the error from the last attempt.
                    stateLiveData.value = ViewAction(SET_ERROR_CODE, it)
                }
            )
        setInfoSubscription?.let { pendingSubscriptions.add(it) }
    }

    /**
     * Decodes a JSON array of zones through ZoneListTypeToken, using the same gson instance as the
     * fetch methods.
     */
    fun parseZoneList(
        json: String,
    ): List<GetScopeAlarmStatusResponse> {
        val type = ZoneListTypeToken().type
        return gson.fromJson(json, type)
    }

    companion object {
        /**
         * Success codes are positive and each error code is its negative, with 100 for get results
         * and 101 for set results.
         */
        const val GET_SUCCESS_CODE = 100
        const val GET_ERROR_CODE = -100
        const val SET_SUCCESS_CODE = 101
        const val SET_ERROR_CODE = -101
        /**
         * Lives on the companion, so it outlives any one view model and is shared across
         * instances; only fetchScopeStatusList writes it.
         */
        var zoneAlarmCache: MutableList<GetScopeAlarmStatusResponse> = ArrayList()

    }

    override fun onCleared() {
        Log.i(logTag, "onCleared() ")
        infoSubscription?.dispose()
        setInfoSubscription?.dispose()
        pendingSubscriptions.dispose()
    }
}
