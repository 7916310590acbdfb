/*
 * Callbacks the firmware presenter calls on the main thread: the upgrade check result, the battery
 * level, the outcome of the auto-upgrade write, and the auto-upgrade state read back.
 */
package com.velravik.video.settings.rom

import com.garviza.app.arch.mvp.BaseView
import com.velravik.firmupgrade.entity.DevFirmwaveInfo

interface IDoorbellFirmwareView : BaseView {

    /**
     * 显示升级信息
     */
    fun getUpgradeInfo(
        devFirmwareInfo: DevFirmwaveInfo?,
        wifiFirmwareInfo: DevFirmwaveInfo?,
        results: List<DevFirmwaveInfo>)

    fun showBatteryStatus(batteryValue: Int)

    fun setAutoUpgradeSuccess()

    fun setAutoUpgradeFail(error: String)

    fun getAutoUpgradeStatus(isOpen: Boolean)
}
