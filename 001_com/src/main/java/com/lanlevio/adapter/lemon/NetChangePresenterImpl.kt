/*
 * Drives the device Wi-Fi change flow for a NetChangeView by sending device SDK commands and
 * relaying every outcome to the view on the main thread. The flow reads the current Wi-Fi, loads
 * the list of available networks, and sends the chosen network. On a successful send, it polls the
 * change status until a final status arrives or a 50-second timer fires. The handler,
 * timeoutRunnable and timedOut fields are shared between the polling callbacks and the timer. All
 * three are read and written only on the main thread, so the poll and the timeout never race.
 */
package com.lanlevio.adapter.lemon

import android.os.Handler
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.bean.CmdDeviceInfo
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.GetWifiApRequest
import com.velravik.sdk.device.service.request.GetWifiChangeStatusRequest
import com.velravik.sdk.device.service.request.GetWifiRequest
import com.velravik.sdk.device.service.request.SetWifiRequest
import com.velravik.sdk.device.service.response.GetWifiApResponse
import com.velravik.sdk.device.service.response.GetWifiChangeStatusResponse
import com.velravik.sdk.device.service.response.GetWifiResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class NetChangePresenterImpl(netChangView: NetChangeView) : WifiInfoCallback {

    private val tag = "NetChangePresenterImpl"

    val view: NetChangeView = netChangView

    /**
     * A non-null handler means a poll cycle is running with its timer armed; it is reset to null
     * on a final status or on timeout, so the next cycle arms a fresh timer.
     */
    private var handler: Handler? = null
    private var timeoutRunnable: Runnable? = null
    /**
     * Once onTimeout sets this, late status responses are dropped and error retries stop until
     * onWifiInfo clears it again.
     */
    private var timedOut = false


    /**
     * Results arrive on the main thread; a failure is logged and the view is told.
     */
    override fun getDeviceWifiInfo(deviceId: String) {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        val request = GetWifiRequest()
        Velravik.get().deviceSdk.command().getWifi(device.cmdDeviceInfo, request)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response: GetWifiResponse ->
                    Log.i(tag, "getDeviceWifiInfo response=$response")
                    view.onGetWifiResponse(response)
                },
                { throwable: Throwable ->
                    LogUtil.e(tag, "getWifi throwble $throwable")
                    view.onGetWifiFailed()
                }
            )
    }

    /**
     * Fetches the networks the device reports and gives the view a List copy of wifi_list; on
     * error the view is told before the error is logged.
     */
    override fun onWifiInfoFailed(deviceId: String) {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        val request = GetWifiApRequest()
        val deviceSdk = Velravik.get().deviceSdk
        deviceSdk.command().getWifiAp(device.cmdDeviceInfo, request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { getWifiApResponse: GetWifiApResponse ->
                    Log.i(tag, "getWifiList success=$getWifiApResponse")
                    view.onWifiListLoaded(getWifiApResponse.wifi_list.toList())
                },
                { throwable: Throwable ->
                    view.onWifiListFailed()
                    LogUtil.e(tag, "getWifiAp error", throwable)
                }
            )
    }

    /**
     * Copies name, key and encryption type from the chosen network into the request; the channel
     * is always sent as 1.
     */
    override fun onWifiInfo(deviceId: String, apWifiInfo: ApWifiInfo) {
        val device = DeviceCache.getInstance().getDevice(deviceId)
        val request = SetWifiRequest()
        request.essid = apWifiInfo.essid
        request.auth_key = apWifiInfo.pwd
        request.enc_type = apWifiInfo.enc_type
        request.ch_no = 1
        Log.i(tag, "setNewWifi deviceId=$deviceId request=$request")
        Velravik.get().deviceSdk.command().setWifi(device.getCmdDeviceInfo(), request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success: BaseCmdResponse ->
                    Log.i(tag, "setNewWifi success=$success")
                    view.onWifiChanging(apWifiInfo.essid)
                    // Must be cleared before polling, or a timeout left over from an earlier
                    // change would make the new poll drop every response.
                    timedOut = false
                    checkWifiChangeStatus(device.getCmdDeviceInfo(), apWifiInfo)
                },
                { throwable: Throwable ->
                    LogUtil.e(tag, "setWifi throwble $throwable")
                    // A failed send ends the flow with no polling and no timer.
                    view.onNetChangeDismiss()

                }
            )
    }

    /**
     * Clearing handler lets a later change arm a new timer; a response still in flight is then
     * ignored through timedOut.
     */
    private fun onTimeout(apWifiInfo: ApWifiInfo) {
        timedOut = true
        Log.e(tag, "isTimeout")
        view.onWifiChangeStatus(GetWifiChangeStatusResponse.WIFI_CHANGE_CONN_TIMEOUT, apWifiInfo.essid)
        handler = null
        timeoutRunnable = null
    }

    // Polls the change status until it leaves the changing state or the timeout fires.
    private fun checkWifiChangeStatus(cmdDeviceInfo: CmdDeviceInfo, mWifiInfo: ApWifiInfo) {
        val request = GetWifiChangeStatusRequest()
        // Only the first call of a cycle arms the timer, and recursive polls reuse it, so the
        // 50000 ms limit covers the whole cycle rather than each request.
        if (handler == null) {
            // A Handler with no looper argument binds to the calling thread; this code is reached
            // only from main-thread subscribers, so onTimeout runs on the main thread too.
            handler = Handler()
            timeoutRunnable = Runnable {
                onTimeout(mWifiInfo)
            }


            handler!!.postDelayed(timeoutRunnable, 50000L)
        }
        Log.i(tag, "checkWifiChangeStatus")
        val deviceSdk = Velravik.get().deviceSdk
        deviceSdk.command().getWifiChangeStatus(cmdDeviceInfo, request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: GetWifiChangeStatusResponse ->
                    if (timedOut) return@subscribe
                    Log.i(tag, "getWifiChangeStatus status=" + response.status)

                    view.onWifiChangeStatus(response.status, mWifiInfo.essid)

                    // Any status other than CHANGING is final: the pending timeout is cancelled
                    // and handler is cleared for the next change.
                    if (response.status != GetWifiChangeStatusResponse.WIFI_CHANGE_CHANGING) {
                        if (timeoutRunnable != null && handler != null) {
                            handler!!.removeCallbacks(timeoutRunnable)
                        }
                        handler = null
                    } else {
                        // The next poll goes out as soon as a response arrives, with no delay, so
                        // the poll rate is set by the request round trip.
                        checkWifiChangeStatus(cmdDeviceInfo, mWifiInfo)
                    }
                },
                { throwable: Throwable ->
                    LogUtil.e(tag, "getWifiChangeStatus throwable $throwable")
                    // Errors are retried right away; the timeout is the only bound on these
                    // retries.
                    if (!timedOut) {
                        checkWifiChangeStatus(cmdDeviceInfo, mWifiInfo)
                    }
                }

            )
    }

}
