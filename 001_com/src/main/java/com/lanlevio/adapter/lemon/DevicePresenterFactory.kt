/*
 * Builds a DevicePresenterImpl for the view and ignores the deviceId argument.
 */
package com.lanlevio.adapter.lemon

class DevicePresenterFactory : RequestFactory {
    override fun createRequest(view: NetChangeView, deviceId: String): WifiInfoCallback {
        return DevicePresenterImpl(view)
    }
}
