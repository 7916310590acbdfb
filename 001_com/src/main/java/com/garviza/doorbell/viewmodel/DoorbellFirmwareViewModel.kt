/*
 * Checks whether a doorbell has newer firmware and, when it does, emits an UpgradeNotice for the
 * UI. checkFirmwareVersion takes the current version from one of two sources: a device base-info
 * command or the ROM check service. Both paths lead to checkFirmwareAidl, which asks the
 * smart-home manager for update info through a listener. That listener parses the reply on the
 * main thread and hands it to showFirmwareUpgradePrompt, which filters on ownership, the app's
 * new-ROM flag and the cached notified version. Subscriptions stay in disposables until onCleared.
 */
package com.garviza.doorbell.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.garviza.libcore.base.SingleLiveEvent
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DeviceEventListener
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.IdMasker
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.service.request.GetBaseInfoRequest
import com.velravik.sdk.device.service.response.GetBaseInfoResponse
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.romcheck.RomCheckResult
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class DoorbellFirmwareViewModel : ViewModel() {
    /**
     * Holds the subscriptions from both check paths. Every call to checkFirmwareVersion adds one
     * more.
     */
    val disposables = CompositeDisposable()

    /**
     * currentVersion is the device's reported version, newVersion is the "version" field of the
     * update info, and newVersionDesc is "updateIntroduction", or "" when that field is absent.
     */
    class UpgradeNotice(val currentVersion: String?, val newVersion: String, val newVersionDesc: String?)

    /**
     * Posted to only from showFirmwareUpgradePrompt, so the UI sees at most one notice per
     * successful check.
     */
    val updateEvent = SingleLiveEvent<UpgradeNotice>()

    fun checkFirmwareVersion(deviceId: String) {
        Log.w(TAG, "checkFirmwareVersion deviceId=$deviceId")

        // Devices with auto-update support report their version by command, and all others are
        // looked up through the network service.
        if (ProductFeature.get().isAutoUpdateSupported()) {
            checkFirmwareByCmd(deviceId)
        } else {
            checkFirmwareNet(deviceId)
        }
    }

    /**
     * 1、当前单品/NVR为主人设备
     * 2、当前单品/NVR有新的固件版本
     */

    private fun showFirmwareUpgradePrompt(currentVersion: String?, newVersion: String, newVersionDesc: String?, deviceId: String?) {
        //判断设备是否为主人设备(Owner)
        val isIsDeviceOwner = ProductFeature.get().isOwnerDevice()

        //判断是否为新固件
        val isNewRom = VelravikApplication.get().isHasNewRom() && isIsDeviceOwner
        // Both the owner flag and the app's new-ROM flag must be true, otherwise the version data
        // is ignored.
        if (isNewRom) {
            Log.e(TAG, "firmware upgrade check,1111 show prompt for rom version = ${newVersion} desc = ${IdMasker.mask(newVersionDesc)}")

            /*判断是否需要展示固件升级通知*/
            val state = VelravikApplication.get().isAlreadyShowFirmwareDialog
            // Prompts if no dialog has been shown yet, or if the new version differs from the
            // version cached for this account and device. For example, a cached "1.2" with a new
            // "1.3" prompts, while a cached "1.3" does not. The cache lookup defaults to "".
            val hasNotShow = !state || newVersion != AppPrefsUtil.getCachedString(true, UserCache.getCache().getUser().getUserAccountName(), notifiedVersionKey(deviceId), "")
            if (hasNotShow) {
                Log.e(TAG, "firmware upgrade check, show prompt for rom version = ${newVersion} desc = ${IdMasker.mask(newVersionDesc)}")
                updateEvent.postValue(UpgradeNotice(currentVersion, newVersion, newVersionDesc))
            }
        }
    }

    private fun notifiedVersionKey(deviceId: String?): String {
        // The device id is hashed into the preference key, so the cached value is stored per
        // device.
        val hashed = DeviceKeyFactory.sha256Hex(deviceId)
        return "FIRMWARE_NOTIFIED_VERSION_$hashed"
    }

    private fun checkFirmwareByCmd(deviceId: String?) {
        val getBaseInfoRequest = GetBaseInfoRequest()
        getBaseInfoRequest.setCh_no(1)
        // The command runs on the io scheduler and its result is handled on the main thread;
        // errors reach CmdErrorHandler, which only logs them.
        val disposable: Disposable = Velravik.get().getDeviceSdk().command()
            .getBaseInfo(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), getBaseInfoRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getBaseInfoResponse: GetBaseInfoResponse ->
                Log.w(TAG, "checkFirmwareCmd =$getBaseInfoResponse")
                // The FenraVio flavor stops after logging, so no update lookup and no prompt.
                if (DataApplication.isFlavorFenraVio()) {
                    Log.d(TAG, "checkFirmwareCmd, isFlavorFenravio, skip aidl and notify")
                    return@subscribe
                }
                // Without rom_ver no update lookup happens, so no prompt can follow.
                val romVer = getBaseInfoResponse.getRom_ver()
                if (romVer != null) {
                    try {
                        checkFirmwareAidl(romVer, deviceId)
                    } catch (e: IndexOutOfBoundsException) {
                        Log.d(TAG, "checkFirmwareCmd getRomUpgradeCheckService get 0 out of bound")
                    }
                } else {
                    Log.d(TAG, "checkFirmwareCmd getRomUpgradeCheckService result contains null")
                }
            }, CmdErrorHandler)
        // Adding the subscription lets onCleared dispose it before a late response touches a
        // cleared view model.
        disposables.add(disposable)
    }

    private fun checkFirmwareNet(deviceId: String?) {
        val deviceIds = ArrayList<String?>()
        deviceIds.add(deviceId)

        // Errors from this lookup go to NetErrorHandler, which only logs them.
        val disposable = Velravik.get().getRomUpgradeCheckService()
            .getRomCheck(1, deviceIds, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<RomCheckResult> { romCheckResult ->
                Log.w(TAG, "checkFirmwareNet romCheckResult=$romCheckResult")
                if (DataApplication.isFlavorFenraVio()) {
                    Log.d(TAG, "checkFirmwareNet, isFlavorFenravio, skip aidl and notify")
                    return@Consumer
                }
                val romCheckResults = romCheckResult.getRomCheckResult()
                // The emptiness check runs before get(0), so the index is only read from a
                // non-empty list.
                if (romCheckResults.isNullOrEmpty()) {
                    Log.d(TAG, "checkFirmwareNet getRomUpgradeCheckService result contains null")
                    return@Consumer
                }

                try {
                    checkFirmwareAidl(romCheckResult.getRomCheckResult().get(0).deviceRomCurVer, deviceId)
                } catch (e: IndexOutOfBoundsException) {
                    Log.d(TAG, "checkFirmwareNet getRomUpgradeCheckService get 0 out of bound")
                }
            }, NetErrorHandler)
        disposables.add(disposable)
    }

    private fun checkFirmwareAidl(romVer: String?, deviceId: String?) {
        Log.d(TAG, "checkFirmwareVersion, getRom_ver: $romVer")
        // The upgrade type is taken for this device and passed unchanged to
        // getDeviceFirmwareUpdateInfoV2 below.
        val type = AppHelper.getSmartHomeManager2().getUpgradeType(deviceId)
        // Per their logs, onDeviceAdded reports failure and onDeviceRemoved reports success. The
        // success payload data is JSON.
        val eventListener = object : DeviceEventListener {
            override fun onDeviceAdded(code: Int, errMsg: String?, data: String?) {
                Log.d(TAG, "aidlCheckUpdateInfo AIDL getDeviceFirmwareUpdateInfo failed, errCode = $code errMsg = $errMsg")
            }

            override fun onDeviceRemoved(code: Int, message: String?, data: String?) {
                Log.d(TAG, "aidlCheckUpdateInfo success ret = $code $message $data")
                // Parsing and the prompt run on the main looper, whatever thread the listener is
                // called on.
                Handler(Looper.getMainLooper()).post {
                    try {
                        if (data.isNullOrEmpty()) {
                            Log.d(TAG, "aidlCheckUpdateInfo s1 is empty")
                            return@post
                        }
                        val jsonObject = JSONObject(data)
                        // A missing "version" field throws JSONException, which the catch below
                        // logs, and then no prompt is shown.
                        val state = jsonObject.getString("version")
                        // For example, {"version":"2.0"} gives desc "" and prompts with newVersion
                        // "2.0".
                        val desc = if (jsonObject.has("updateIntroduction"))
                            jsonObject.getString("updateIntroduction")
                        else
                            ""
                        showFirmwareUpgradePrompt(romVer, state, desc, deviceId)
                    } catch (e: Exception) {
                        Log.d(TAG, "aidlCheckUpdateInfo s1 is not proper JSON string e = ${e.message}")
                    }
                }
            }
        }
        AppHelper.getSmartHomeManager2().getDeviceFirmwareUpdateInfoV2(deviceId, type, eventListener)
    }

    override fun onCleared() {
        // clear disposes every pending check, so no result arrives after the view model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val TAG = "DoorbellFirmwareViewModel"
    }
}
