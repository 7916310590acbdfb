package com.lanlevio.adapter.lemon

import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.sdk.romupgrade.RomCheckEntity

interface FirmwareUpgradeCallbacks {
    interface FirmwareUpgradeListener : BaseCallbackView {
        fun onUpgradeFinished()
        fun onProgress(progress: Int)
        /**
         * Either version may be null when it is not known.
         */
        fun onFirmwareVersions(currentFirmware: DevFirmwaveInfo?, latestFirmware: DevFirmwaveInfo?)
    }

    interface FirmwareNamesCallback  {
        fun onNames(names: List<String>);
    }


    interface RomCheckCallback {
        fun onRomChecked(romChecks: List<RomCheckEntity>)
        /**
         * Carries no reason for the failure.
         */
        fun onCheckFailed();
    }
}
