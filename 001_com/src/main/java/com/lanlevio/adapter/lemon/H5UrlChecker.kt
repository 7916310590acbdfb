package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.Observable

/** Refreshes one H5 link of the app resource list and tells whether it changed. */
object H5UrlChecker {
    /**
     * Fetches the link of resourceType (onUrl gets it) and emits true when it differs from the
     * link cached before this call.
     */
    @JvmStatic
    fun check(deviceId: String?, clientId: String, resourceType: Int, onUrl: (String) -> Unit): Observable<Boolean> {
        val old = AppResourceUrlManager.getCacheLinkUrl(deviceId, resourceType)
        return AppResourceUrlManager.getAppResourceUrl(deviceId, clientId, resourceType, onUrl)
            .map { AppResourceUrlManager.getCacheLinkUrl(deviceId, resourceType) != old }
    }
}
