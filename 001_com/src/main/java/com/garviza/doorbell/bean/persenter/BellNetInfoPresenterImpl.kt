/*
 * Loads a doorbell's network details and pushes them to a NetInfoView. getDeviceWifiInfo asks a
 * DoorbellDpViewModel for the "networkInfo" data point and observes it on the main thread. It then
 * parses the JSON body with Gson, keeps the bell and repeater parts, and passes SSID, signal
 * percent, RSSI, BSSID and IP to the view. On error it marks three view sections as failed.
 * Subscriptions live in one CompositeDisposable that detach clears, so call detach when the view
 * goes away.
 */
package com.garviza.doorbell.bean.persenter

import com.garviza.app.arch.mvp.Detachable
import com.garviza.doorbell.bean.BellNetInfo
import com.garviza.doorbell.bean.NetInfo
import com.garviza.doorbell.bean.NetInfoDpResponse
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.DeviceNetworkInfoListener
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.NetInfoView
import com.lanlevio.adapter.lemon.SignalLevelCalculator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BellNetInfoPresenterImpl(
    private val netInfoView: NetInfoView,
) : DeviceNetworkInfoListener, Detachable {
    /**
     * lateinit: only the success callback sets it, so reading it before the first successful
     * response throws.
     */
    private lateinit var bellNetInfo: BellNetInfo
    private var dpViewModel: DoorbellDpViewModel? = null

    private var repeaterNetInfo: BellNetInfo? = null
    private val TAG = "BellNetInfoPresenterImpl"

    private val disposable = CompositeDisposable()

    override fun getIpInfo(deviceId: String) {}

    override fun getDeviceWifiInfo(deviceId: String) {
        // Each call creates a new view model; earlier subscriptions are cleared first.
        disposable.clear()
        dpViewModel = DoorbellDpViewModel(deviceId, true)
        // If the Gson parse or the NetInfo cast in map throws, RxJava routes the exception to the
        // error callback below.
        disposable.add(
            dpViewModel!!
                .getDpNodes(arrayOf("networkInfo"))
                .observeOn(AndroidSchedulers.mainThread())
                .map { body: String ->  GsonJsonCodec.gson.fromJson(body, NetInfoDpResponse::class.java).node.value as NetInfo }
                .subscribe(
                    { netInfo ->
                        Log.d(TAG, "bellNetInfo get succ: $netInfo")
                        bellNetInfo = netInfo.bell
                        repeaterNetInfo = netInfo.repeater
                        netInfoView.showTrafficInfo(bellNetInfo.ssid)
                        netInfoView.showDataUsage(SignalLevelCalculator.wifiSignalPercent(bellNetInfo.rssi))
                        netInfoView.showWifiStatus(bellNetInfo.rssi)
                        netInfoView.showWifiInfo(bellNetInfo.bssid)
                        netInfoView.showIpAddress(bellNetInfo.ipAddress)
                    },
                    { throwable ->
                        netInfoView.showIpFailed()
                        netInfoView.showTrafficFailed()
                        netInfoView.showWifiInfoFailed()
                        Log.e(TAG, "bellNetInfo get error: ", throwable)
                    }
                )
        )
    }

    fun dispose() {
        // Uses clear rather than dispose, so the composite stays usable for a later
        // getDeviceWifiInfo call.
        disposable.clear()
    }

    override fun detach() = dispose()
}
