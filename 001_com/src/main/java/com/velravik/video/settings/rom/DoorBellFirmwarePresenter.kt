/*
 * Drives a doorbell firmware settings screen. Each public method starts one asynchronous request:
 * a firmware check, an auto-upgrade write, an auto-upgrade read or a battery read. It observes the
 * result on the main thread and reports it through view. Every subscription is handed to autoClear
 * from BasePresenter. The write and read of auto-upgrade share DSP_CODE_AUTO_UPGRADE and the JSON
 * shape of SetAutoUpgradeBody, so getAutoUpgradeDsp parses exactly what setAutoUpgradeDsp sends.
 */
package com.velravik.video.settings.rom

import android.util.Log

import app.VelravikApplication

import com.garviza.app.arch.mvp.BasePresenter
import com.garviza.db001.DeviceInfoService
import com.garviza.doorbell.model.DpsModel
import com.garviza.db001.GetDeviceDpsResponse
import com.garviza.db001.SetAutoUpgradeBody
import com.garviza.kotlin.TAG
import com.velravik.firmupgrade.checker.FirmwaveChecker
import com.velravik.firmupgrade.helper.FirmwaveHelper
import com.velravik.firmupgrade.util.UpgradeTypeUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.utils.device.DeviceHelper
import com.google.gson.Gson

import java.util.Arrays
import java.util.Random
import kotlin.math.abs

import rx.android.schedulers.AndroidSchedulers

class DoorBellFirmwarePresenter(view: IDoorbellFirmwareView) : BasePresenter<IDoorbellFirmwareView>(view) {

    /**
     * The JVM getter is named getView_2, so Java callers reach this property by that name; it
     * holds the same view given to the base constructor.
     */
    @get:JvmName("getView_2")
    var view: IDoorbellFirmwareView = view

    /**
     * Checks one device with its upgrade type. On success it passes the cached info of type 1 as
     * devFirmwareInfo, type 0 as wifiFirmwareInfo, and the checker's results. A failure is only
     * logged and the view gets no callback.
     */
    fun checkUpgradeVersion(deviceId: String) {
        // The checker returns an RxJava 3 stream, so it is observed on the RxJava 3 main-thread
        // scheduler, not the imported rx.android one the other methods use.
        val subscription =
            FirmwaveChecker.checkFirmwave(
                VelravikApplication.get(),
                UserCache.getCache().user.accountName,
                listOf(deviceId), UpgradeTypeUtil.getUpgradeType(deviceId))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { checkResults ->
                        view.getUpgradeInfo(
                            FirmwaveHelper.getDevFirmwaveInfoByType(
                                VelravikApplication.get(),
                                UserCache.getCache().user.accountName,
                                deviceId, 1
                            ),
                            FirmwaveHelper.getDevFirmwaveInfoByType(
                                VelravikApplication.get(),
                                UserCache.getCache().user.accountName,
                                deviceId, 0
                            ),

                            checkResults)
                    }
                    ,
                    { error ->
                        Log.e("DoorBellFirmware", "checkFirmware failed: ", error)
                    }
                )
        Log.d("DoorBellFirmware", "checkFirmware: ${subscription.isDisposed}")
        autoClear(subscription)
    }

    /**
     * Sends the switch as SetAutoUpgradeBody JSON under DSP_CODE_AUTO_UPGRADE, with the absolute
     * value of a random int as the first argument. It reports success only when the reply holds
     * status 1 for that key.
     */
    fun setAutoUpgradeDsp(isOpen: Boolean, deviceId: String) {
        val dspValue = Gson().toJson(SetAutoUpgradeBody(isOpen))
        val subscription = DeviceInfoService.getDeviceInfoService()
            .setDeviceDps(
                abs(Random().nextInt()), deviceId, DSP_CODE_AUTO_UPGRADE, 9,
                dspValue
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { it ->
                    try {
                        val status = it.response.body.result.get(DSP_CODE_AUTO_UPGRADE)
                        // Example: a reply of 1 calls setAutoUpgradeSuccess, 0 gives
                        // setAutoUpgradeFail("0"), and a missing entry gives
                        // setAutoUpgradeFail("null").
                        if (status ==  null || status?.toInt() != 1) {
                            view.setAutoUpgradeFail(status.toString())
                        } else {
                            view.setAutoUpgradeSuccess()
                        }
                    } catch (e: Exception) {
                        // Covers exceptions from walking the nested reply. An exception with no
                        // message reaches the view not at all.
                        e.message?.let { view.setAutoUpgradeFail(it) }
                    }
                }
                ,
                {
                    view.setAutoUpgradeFail(it.toString())
                }
            )
        autoClear(subscription)
    }

    /**
     * Reads the auto-upgrade key and answers with a boolean. A missing entry, an unparsable value
     * or a stream error all count as off. A reply with no body or no dps map is only logged, and
     * the view is not told.
     */
    fun getAutoUpgradeDsp(deviceId: String) {
        autoClear(
            DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(10012, deviceId, arrayOf(DSP_CODE_AUTO_UPGRADE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        com.garviza.foundation.logger.Log.d("DoorBellFirmware", "getAutoUpgradeDsp :" + it)
                        if (it.respons.body == null || it.respons.body.dps == null) {
                            com.garviza.foundation.logger.Log.e("DoorBellFirmware", "call:  result invalid getDeviceDpsResponse.body.dps is null")
                        } else {
                            val device = it.respons.body.dps[DSP_CODE_AUTO_UPGRADE]
                            if (device == null) {
                                view.getAutoUpgradeStatus(false)
                            } else {
                                val response = device.value
                                val gson = Gson()
                                try {
                                    // The value must be a String holding the JSON that
                                    // setAutoUpgradeDsp writes. A non-String fails the cast and is
                                    // caught below, so it reads as off.
                                    val model = gson.fromJson(
                                        response as String,
                                        SetAutoUpgradeBody::class.java)
                                    // Only a parsed status of exactly 1 counts as on; any other
                                    // number gives false.
                                    view.getAutoUpgradeStatus(model.status == 1)
                                    Log.e(TAG,
                                        "autoUpgrade:" + model.status)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    view.getAutoUpgradeStatus(false)
                                }
                            }
                        }
                    },
                    {
                        com.garviza.foundation.logger.Log.e("DoorBellFirmware", it.toString())
                        view.getAutoUpgradeStatus(false)
                    }
                )
        )
    }

    /**
     * Reads the battery level of one device. Devices the cache marks as Db003 request
     * BATTERY_LVL_PCN, and all others request BATTERY_LVL. Errors and an empty body are only
     * logged.
     */
    fun checkDeviceBatteryInfo(deviceId: String?) {
        var dspArr = arrayOf(DpsModel.BATTERY_LVL.type)

        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (DeviceHelper.isDb003Device(device)) {
            com.garviza.foundation.logger.Log.d("TAG" , " getBatteryStatusFromDeviceRegular() --> isDbPcnDevice!")
            dspArr = arrayOf(DpsModel.BATTERY_LVL_PCN.type)
        }

        autoClear(
            DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(10012, deviceId, dspArr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        com.garviza.foundation.logger.Log.d("TAG", "getBatteryStatusFromDeviceRegular getDeviceDpsResult :" + it)
                        if (it.respons.body == null || it.respons.body.dps == null) {
                            com.garviza.foundation.logger.Log.e("TAG", "call: getBatteryStatusFromDeviceRegular result invalid getDeviceDpsResponse.body.dps is null")
                        } else {
                            val dpsMap: Map<String?, GetDeviceDpsResponse.Dps?> = it.respons.body.dps
                            // The device type is looked up in the cache again when the response
                            // arrives, to choose the reader. It matches the requested key as long
                            // as the cache answers as it did before the request.
                            if (DeviceHelper.isDb003Device(DeviceCache.getInstance().getDevice(deviceId))) {
                                com.garviza.foundation.logger.Log.d("TAG", "getBatteryStatusFromDeviceRegular onResult PCN", )
                                com.garviza.foundation.logger.Log.d("hyh", "getBatteryStatusFromDeviceRegular onResult PCN", )
                                updateBatteryViewPcn(dpsMap)
                            } else {
                                com.garviza.foundation.logger.Log.d("TAG", "getBatteryStatusFromDeviceRegular onResult DB001", )
                                updateBatteryView(dpsMap)
                            }
                        }
                    },
                    {
                        com.garviza.foundation.logger.Log.e("TAG", "getBatteryStatusFromDeviceRegular getDeviceDps error " + Arrays.toString(dspArr), it)
                    }
                )
        )
    }

    /**
     * Reads the value as any Number and truncates it with toInt, so 87.9 shows as 87. A missing
     * entry only logs a warning and leaves the view unchanged.
     */
    private fun updateBatteryViewPcn(result: Map<String?, GetDeviceDpsResponse.Dps?>) {
        if (result[DpsModel.BATTERY_LVL_PCN.type] != null) {
            val value = result[DpsModel.BATTERY_LVL_PCN.type]!!.value
            val battery = (value as Number).toInt()
            view.showBatteryStatus(battery)
        } else {
            com.garviza.foundation.logger.Log.w("TAG", "updateBatteryViewPcn PCN result map R_C_O_E_PCN = null")
        }
    }

    /**
     * Same as updateBatteryViewPcn, but for the BATTERY_LVL key that non-Db003 devices request.
     */
    private fun updateBatteryView(result: Map<String?, GetDeviceDpsResponse.Dps?>) {
        if(result[DpsModel.BATTERY_LVL.type] != null) {
            val value = result[DpsModel.BATTERY_LVL.type]!!.value
            val battery = (value as Number).toInt()
            view.showBatteryStatus(battery)
        } else {
            com.garviza.foundation.logger.Log.w("TAG", "updateBatteryView result map R_C_O_E = null")
        }
    }

    companion object {
        /**
         * The data point key used by the auto-upgrade write, the read request, and the lookups in
         * both replies.
         */
        const val DSP_CODE_AUTO_UPGRADE = "1301010f"
    }
}
