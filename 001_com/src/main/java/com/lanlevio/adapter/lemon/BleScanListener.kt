/*
 * BLE scan callback whose batch and error handlers default to no-ops.
 */
package com.lanlevio.adapter.lemon

import android.bluetooth.le.ScanResult

interface BleScanListener {
    fun onScanResult(result: ScanResult)

    fun onBatchResults(results: List<ScanResult>) {
    }

    fun onError(failed: String) {
    }
}
