/*
 * Watches SDK device-status callbacks for the one deviceId it was built with and turns them into
 * cache updates or listener events. register() hands statusCallback to the SDK device-status
 * dispatcher, and unregister() removes that same instance. Statuses 0 and 1 update the cached
 * Device and the shared play status, most others become fixed event codes sent to listener, and 6
 * to 9 start a cruise-status query. Query subscriptions live in disposables, which both release()
 * and unregister() dispose.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback
import com.velravik.sdk.device.service.request.GetCruiseStatusRequest
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 设备在线状态检测
 */
class DeviceStatusModel(private val deviceId: String) {
    /**
     * Event codes sent to listener: raw status 3 becomes 10031, 4 becomes 10027, 5 becomes 10032,
     * 10 becomes 10028, 11 becomes 10029, 12 becomes 10030 and 15 becomes 10033, while the cruise
     * query result uses 10026.
     */
    companion object {
        const val TAG = "DeviceStatusModel"
        const val EVENT_STATUS_3 = 10031
        const val EVENT_STATUS_4 = 10027
        const val EVENT_STATUS_5 = 10032
        const val EVENT_CRUISE_STATUS = 10026
        const val EVENT_STATUS_12 = 10030
        const val EVENT_STATUS_10 = 10028
        const val EVENT_STATUS_11 = 10029
        const val EVENT_STATUS_15 = 10033
    }

    /**
     * Receives an event code and a payload; the payload is null except for EVENT_CRUISE_STATUS,
     * which carries a CruiseStatus.
     */
    var listener: ((Int, Any?) -> Unit)? = null
    /**
     * True while a cruise query is pending; both the success and the error handler clear it.
     */
    private val checkingCruise = AtomicBoolean(false)
    /**
     * Held as one field so that unregister removes the same callback object that register
     * installed.
     */
    val statusCallback = OnDevStatusChangeCallback { did, channel, status ->
        return@OnDevStatusChangeCallback onDevStatusChanged(did, channel, status)
    }
    private val disposables = CompositeDisposable()

    /**
     * 设备在线状态变化回调
     */
    private fun onDevStatusChanged(did: String, channel: Int, status: Int): Int {
        Log.i(
            "DeviceStatusModel",
            "onDevStatusChanged =$status,did=$did"
        )
        // Callbacks for other devices are ignored, and 0 is returned in every case.
        if (deviceId == did) {
            val device: Device? =
                DeviceCache.getInstance().getDevice(deviceId)

            // Statuses without a branch, such as 13 or 14, do nothing.
            when (status) {
                0 -> {//设备上线
                    device?.setOnlineType(OnlineType.ONLINE)
                    // The device may be missing from DeviceCache; the play status is updated
                    // either way.
                    val playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId)
                    playStatus.videoStatus = PlayStatus.VideoStatus.Play_Device_Opened_Sleep
                }
                1 -> {//设备处于休眠
                    device?.setOnlineType(OnlineType.SLEEP)
                    val playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId)
                    playStatus.videoStatus = PlayStatus.VideoStatus.Play_Device_Sleep
                }
                2 -> {
                    DeviceCommandUtils.getVideoQualityFirstCache(deviceId, false)
                }
                3 -> {
                    listener?.invoke(EVENT_STATUS_3, null)
                }
                4 -> {
                    listener?.invoke(EVENT_STATUS_4, null)
                }
                5 -> {
                    listener?.invoke(EVENT_STATUS_5, null)
                }
                //巡航事件  需要调状态方法
                in 6..9 -> {
                    checkDeviceCruiseStatus()
                }
                12 -> {
                    listener?.invoke(EVENT_STATUS_12, null)
                }
                10 -> {
                    listener?.invoke(EVENT_STATUS_10, null)
                }
                11 -> {
                    listener?.invoke(EVENT_STATUS_11, null)
                }
                15 -> {
                    listener?.invoke(EVENT_STATUS_15, null)
                }
            }
        }
        return 0
    }

    fun checkDeviceCruiseStatus() {
        // Returns before touching checkingCruise, so unsupported products never set the flag.
        if (!ProductFeature.get().isSupportGetCruiseStatue) {
            return
        }
        // getAndSet returns the old value, so a status event that arrives while a query is pending
        // is dropped rather than queued.
        if (checkingCruise.getAndSet(true)) return
        val cmdDeviceInfo = DeviceCommandUtils.buildVideoDeviceInfo(deviceId)
        val request = GetCruiseStatusRequest().apply { ch_no = 0 }
        Log.i(TAG, "checkDeviceCruiseStatus")
        disposables.add(
            Velravik.get().deviceSdk.command().getCruiseStatus(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val status = it.status
                    Log.i(TAG, "getCruiseStatus status = $status")
                    listener?.invoke(EVENT_CRUISE_STATUS, CruiseStatus.getStatus(status))
                    checkingCruise.set(false)
                }, {
                    Log.e(TAG, "getCruiseStatus error = $it")
                    // On error the listener still gets an event, with GARVIZA_CRUISE_ING_NONE as
                    // the status.
                    listener?.invoke(EVENT_CRUISE_STATUS, CruiseStatus.GARVIZA_CRUISE_ING_NONE)
                    checkingCruise.set(false)
                })
        )
    }


    /**
     * Leaves statusCallback registered; unregister is what detaches it.
     */
    fun release() {
        listener = null
        disposables.dispose()
    }

    fun unregister() {
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher()
            .removeCallback(statusCallback)
        disposables.dispose()
    }

    fun register() {
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher()
            .setCallback(statusCallback)
    }

}
