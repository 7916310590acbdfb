/*
 * Declares the callbacks and presenter of firmware checking: FirmwareUpgradeListener reports
 * progress, completion and current versus latest firmware, View2 receives check results or
 * failure, and Presenter starts a check for device ids.
 */
package com.lanlevio.adapter.lemon

import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.sdk.romupgrade.RomCheckEntity

interface RomCheckContract {
    interface FirmwareUpgradeListener : BaseCallbackView {
        fun onUpgradeFinished()
        fun onProgress(progress: Int)
        fun onFirmwareVersions(currentFirmware: DevFirmwaveInfo?, latestFirmware: DevFirmwaveInfo?)
    }

    interface FirmwareNamesCallback  {
        fun onNames(names: List<String>);
    }


    interface View2 {
        fun onRomChecked(romChecks: List<RomCheckEntity>)
        fun onCheckFailed();
    }

    interface Presenter {
        fun checkRom(deviceIds: List<String>)
    }
}
