/*
 * An activity base that asks a presenter to check firmware for each of the user's own cached
 * devices and gathers the answers into one sectioned list. loadDevices resets the state, calls
 * checkFirmware for each device and records its id as pending. Each onFirmwareVersions callback
 * matched to a pending id builds a RomCheckEntity and files it under the upgradable or upgraded
 * section, each section headed by a title entry. initData runs in onCreate and must run before
 * loadDevices, because the collections are lateinit. The copy-on-write collections let callbacks
 * and reloads touch the list and id set without external locking.
 */
package com.garviza.app.base

import android.os.Bundle
import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.BatteryStatusPresenter
import com.lanlevio.adapter.lemon.RomCheckContract
import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.firmupgrade.helper.UpgradeStatusHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.romupgrade.RomCheckEntity
import com.velravik.sdk.utils.device.DeviceHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

open class BaseDeviceFirmwareCheckActivity : BaseAppActivity(), RomCheckContract.FirmwareUpgradeListener {

    private fun initData() {
        firmwarePresenter = BatteryStatusPresenter(this, this)
        upgradableDevices = CopyOnWriteArrayList()
        deviceIds = CopyOnWriteArraySet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    lateinit var firmwarePresenter: BatteryStatusPresenter
    var hasUpgradableDevice = false
    var hasUpgradedDevice = false
    override fun onFirmwareVersions(softwareVersion: DevFirmwaveInfo?, hardwareVersion: DevFirmwaveInfo?) {
        // A callback whose device id is not pending, for example after loadDevices cleared the
        // set, adds nothing to the list.
        val deviceId = deviceIds.find { it == softwareVersion?.deviceId }
        if (deviceId != null) {
            val status = UpgradeStatusHelper.getUpgradeStatus(
                this,
                deviceId
            )
            Log.i(TAG, "onFirmwareInfo status=" + status)
            val entity = RomCheckEntity().apply {
                this.deviceId = deviceId
                deviceRomCurVer = softwareVersion?.currentFirmwaveInfo?.romVersion
                wifiRomNewVer = hardwareVersion?.newestFirmwaveInfo?.romVersion
                wifiRomCurVer = hardwareVersion?.currentFirmwaveInfo?.romVersion
                wifiRomChangeLog = hardwareVersion?.newestFirmwaveInfo?.romChangeLog ?: ""
            }
            // Status 0 or 2 files the device under the upgraded section; any other value makes it
            // upgradable and adds the newest device ROM version and change log.
            if (status != 0 && status != 2){ //未升级
                entity.deviceRomNewVer = softwareVersion?.newestFirmwaveInfo?.romVersion
                entity.deviceRomChangeLog = softwareVersion?.newestFirmwaveInfo?.romChangeLog ?: ""
                if (!hasUpgradableDevice){
                     // The upgradable header goes first in the list and is added only once per
                     // load; the title text is stored in wifiRomChangeLog.
                     upgradableDevices.add(0, RomCheckEntity().apply {
                         wifiRomChangeLog = getString(R.string.text_upgradeable_devices)
                     })
                }
                // Each upgradable entry is inserted just under its header, so the latest one comes
                // first: header, A and then B gives header, B, A. The upgraded section stays
                // behind them.
                upgradableDevices.add(1, entity)
                hasUpgradableDevice = true
            }else{ //已升级
                if (!hasUpgradedDevice){
                    // The upgraded header is appended once, at the point the first upgraded device
                    // arrives.
                    upgradableDevices.add(RomCheckEntity().apply {
                        wifiRomChangeLog = getString(R.string.text_upgraded_devices)
                    })
                }
                hasUpgradedDevice = true
                upgradableDevices.add(entity)

            }
        }
        // The id leaves the pending set even when it was not found, so a repeated callback for the
        // same device is ignored.
        softwareVersion?.deviceId?.let { deviceIds.remove(it) }
    }

    lateinit var upgradableDevices: CopyOnWriteArrayList<RomCheckEntity>
    lateinit var deviceIds: CopyOnWriteArraySet<String>

    open fun loadDevices() {
        deviceIds.clear()
        upgradableDevices.clear()
        hasUpgradableDevice = false
        hasUpgradedDevice = false
        val allDevices = DeviceCache.getInstance().getAllDevices()
        allDevices.filter { DeviceHelper.isMyDevice(it) }.map { device -> device.deviceId }
            .forEach { devId ->
                firmwarePresenter.checkFirmware(devId)
                deviceIds.add(devId)
                // Set only when at least one own device exists, and not reset to false here.
                devicesLoaded = true
            }
        Log.i(TAG, "loadData deviceIds=" + deviceIds)
    }

    var devicesLoaded = false
    /**
     * Empty upgrade callbacks; subclasses may override them.
     */
    override fun onProgress(progress: Int) {}
    override fun onUpgradeFinished() {}
}
