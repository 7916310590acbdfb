package com.lanlevio.adapter.lemon

import android.text.TextUtils

/**
 * Decides whether the cloud service of a device opens the new web page: the pay web server has
 * to report a new page version for the device, and the app needs its client id for the page.
 */
object CloudJumpChecker {
    suspend fun canJumpToNew(deviceId: String, clientId: String?): Boolean {
        return !TextUtils.isEmpty(clientId) && PayWebServerCache.getInstance().getNewServerVersion(deviceId) > 0
    }
}
