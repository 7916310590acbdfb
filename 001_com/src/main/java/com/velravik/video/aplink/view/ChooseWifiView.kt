/*
 * Callbacks the Wi-Fi chooser presenter drives: scan started, filtered networks, or failure.
 */
package com.velravik.video.aplink.view

import android.net.wifi.ScanResult

interface ChooseWifiView {

    fun onScanning()

    fun onScanResult(scanResult: List<ScanResult>)

    fun onScanFailed(it: Throwable)
}
