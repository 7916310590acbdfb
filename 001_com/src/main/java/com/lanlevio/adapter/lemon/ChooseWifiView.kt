package com.lanlevio.adapter.lemon

import android.net.wifi.ScanResult

/**
 * The Wi-Fi list screen as ChooseWifiPresenter sees it.
 */
interface ChooseWifiView {
    fun onScanStart()

    fun onScanResult(scanResults: List<ScanResult>)

    fun onScanError(throwable: Throwable)
}
