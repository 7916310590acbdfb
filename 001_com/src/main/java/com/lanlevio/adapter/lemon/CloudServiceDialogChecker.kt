package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response

/** Decides whether the live page may offer the cloud-service dialog for a device. */
object CloudServiceDialogChecker {

    /** Only the owner of a device that has never opened cloud service is offered the dialog. */
    @JvmStatic
    fun canShowDialog(deviceId: String, isShareDevice: Boolean, cvrsInfo: GetCVRsInfo2Response): Boolean {
        if (isShareDevice || deviceId.isEmpty()) return false
        return cvrsInfo.isNeverOpenCloudService
    }
}
