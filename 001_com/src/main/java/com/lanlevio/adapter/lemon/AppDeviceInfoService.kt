/*
 * Exposes a process-wide DeviceInfoService subclass that fetches a device's redirect URL as an Rx
 * stream. Callers get the shared object through getInstance, which creates it on first use with
 * double-checked locking; setInstance can replace or clear it.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.platform.request.v5.user.GetRedirectUrlRequest
import com.garviza.app.platform.response.v5.user.GetRedirectUrlResponse
import com.velravik.sdk.platform.service.v5.DeviceInfoService
import io.reactivex.rxjava3.core.Observable

class AppDeviceInfoService : DeviceInfoService() {

    fun getRedirectUrl(
        accessToken: String?,
        deviceId: String?
    ): Observable<GetRedirectUrlResponse> {
        val request = GetRedirectUrlRequest(accessToken, deviceId)
        // A new ApiServiceFactory for RedirectUrlApi is built on every call, and the !! throws
        // NullPointerException if createRxService returns null.
        return ApiServiceFactory(
            RedirectUrlApi::class.java
        ).createRxService()!!.getRedirectUrl(request)
    }
    companion object {

        const val TAG = "AppDeviceService"

        /**
         * Volatile so that a write made inside the lock is seen by other threads doing the
         * unlocked first check.
         */
        @Volatile
        private var instance: AppDeviceInfoService? = null

        fun peekInstance(): AppDeviceInfoService? = instance

        fun setInstance(appInstance: AppDeviceInfoService?) {
            instance = appInstance
        }
        fun getInstance(): AppDeviceInfoService {
            // first check (no locking)
            if (peekInstance() == null) {
                synchronized(AppDeviceInfoService::class.java) {
                    // second check (locked)
                    if (peekInstance() == null) {
                        setInstance(AppDeviceInfoService())
                    }
                }
            }
            return peekInstance()!!
        }
    }

}
