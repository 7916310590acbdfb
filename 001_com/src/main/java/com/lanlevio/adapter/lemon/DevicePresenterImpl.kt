/*
 * Drives a doorbell's Wi-Fi change flow through a DoorbellDpViewModel and reports every outcome to
 * the NetChangeView. getDeviceWifiInfo loads the bell's current network, onWifiInfoFailed loads
 * the other networks to pick from, and onWifiInfo pushes the chosen network's config. Each reply
 * is JSON decoded with GsonJsonCodec. The network stored by getDeviceWifiInfo is the one the list
 * filter excludes, so calling it first hides the current network. Each subscription is added to
 * one CompositeDisposable.
 */
package com.lanlevio.adapter.lemon

import com.garviza.doorbell.bean.BellApWifiInfo
import com.garviza.doorbell.bean.BellNetInfo
import com.garviza.doorbell.bean.NetChangeResult
import com.garviza.doorbell.bean.NetInfo
import com.garviza.doorbell.bean.NetInfoDpResponse
import com.garviza.doorbell.bean.WifiList
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.service.response.GetWifiChangeStatusResponse
import com.velravik.sdk.device.service.response.GetWifiResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function

class DevicePresenterImpl(val netChangView: NetChangeView) :
        WifiInfoCallback {

    /**
     * Set only by a successful getDeviceWifiInfo. The list filter checks isInitialized before
     * reading it, because reading an unset lateinit throws.
     */
    private lateinit var bellNetInfo: BellNetInfo
    private var repeaterNetInfo: BellNetInfo? = null
    private val TAG = "BellNetChangePresenterImpl"
    private var deviceId: String = ""
    /**
     * Built once, on first access, with whatever deviceId holds at that moment. Later assignments
     * to deviceId do not rebuild it, so the first entry point's id sticks.
     */
    private val dpViewModel by lazy {
        DoorbellDpViewModel(deviceId, true)
    }

    private val disposables = CompositeDisposable()

    override fun onWifiInfo(deviceId: String, apWifiInfo: ApWifiInfo) {
        // This must be assigned before dpViewModel is first touched below, because the lazy
        // initializer reads it.
        this.deviceId = deviceId
        netChangView.onWifiChangeStatus(GetWifiChangeStatusResponse.WIFI_CHANGE_CHANGING, apWifiInfo.essid)
        disposables.add(dpViewModel.changeWifiConfig(apWifiInfo)
            .map {
                Log.d(TAG, "changeWifiConfig json: $it")
                val netChangeResult = GsonJsonCodec.getGson().fromJson(it, NetChangeResult::class.java)
                return@map netChangeResult
            }
            .subscribe({ result ->
                Log.i(TAG, "setNewWifi success=$result")
                netChangView.onWifiChangeStatus(result.connectStatus, apWifiInfo.essid)
            }, {
                Log.e(TAG, "setNewWifi error: ", it)
                // Only a ViewModelJniException carries a code. Any other error, or an unmapped
                // code, reports REINIT_FAILED; for example, code 100014 reports
                // WIFI_CHANGE_STATUS_OFFLINE.
                val exp = (it as? ViewModelJniException)
                netChangView.onWifiChangeStatus(exp?.run {
                    when (code) {
                        -4010 -> GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_RESPONSE_TIMEOUT
                        100014 -> GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_OFFLINE
                        300040 -> GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_WEAK_SIGNAL
                        else -> GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_REINIT_FAILED
                    }
                } ?: GetWifiChangeStatusResponse.WIFI_CHANGE_STATUS_REINIT_FAILED, apWifiInfo.essid)
            }))
    }

    override fun onWifiInfoFailed(deviceId: String) {
        this.deviceId = deviceId
        disposables.add(
                @Suppress("INACCESSIBLE_TYPE")
                dpViewModel.getWifiList()
                        .map {
                            Log.d(TAG, "getWifiList json: $it")
                            val wifiList = GsonJsonCodec.getGson().fromJson(it, WifiList::class.java).wifiList
                            wifiList
                                    .map { BellApWifiInfo(it) }
                                    .filter {
                                        // the network the bell is currently on is left out
                                        !::bellNetInfo.isInitialized || it.essid != bellNetInfo.ssid
                                    }
                        }
                        .subscribe({
                            netChangView.onWifiListLoaded(it)
                        }, {
                            Log.e(TAG, "getWifiList error: ", it)
                            netChangView.onWifiListFailed()
                        })
        )
    }

    override fun getDeviceWifiInfo(deviceId: String) {
        this.deviceId = deviceId
        // Only this chain switches to the main thread. The other two have no observeOn, so their
        // view callbacks run on whatever thread the view model emits on.
        disposables.add(dpViewModel.getDpNodes(arrayOf("networkInfo"))
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetInfoParser)
                .subscribe({
                    Log.d(TAG, "getDeviceWifiInfo succ: $it")
                    bellNetInfo = it.bell
                    repeaterNetInfo = it.repeater
                    val response = GetWifiResponse().apply {
                        setEssid(bellNetInfo.ssid)
                    }
                    netChangView.onGetWifiResponse(response)
                }, {
                    // A failure is only logged. The view gets no callback, and bellNetInfo keeps
                    // its previous state.
                    Log.e(TAG, "getDeviceWifiInfo error: ", it)
                }))
    }

    /**
     * A parse failure, or a node value that is not a NetInfo, throws inside map and is routed to
     * the subscriber's error handler.
     */
    private object NetInfoParser: Function<String, NetInfo> {
        override fun apply(t: String): NetInfo {
            return GsonJsonCodec.getGson()
                    .fromJson(t, NetInfoDpResponse::class.java)
                    .node.value as NetInfo
        }
    }
}
