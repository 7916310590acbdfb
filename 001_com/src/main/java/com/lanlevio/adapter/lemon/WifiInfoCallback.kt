/*
 * Keyed by device ID: a request method plus success and failure result callbacks.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.bean.ApWifiInfo

interface WifiInfoCallback {
    fun onWifiInfoFailed(deviceId: String)
    
    fun onWifiInfo(deviceId: String, wifiInfo: ApWifiInfo)

    fun getDeviceWifiInfo(deviceId: String) 
}
