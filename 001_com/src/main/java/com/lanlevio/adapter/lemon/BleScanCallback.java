package com.lanlevio.adapter.lemon;

import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Results of a BLE scan started through BleManager.
 */
public interface BleScanCallback {
    void onScanResult(@NonNull ScanResult scanResult);

    void onBatchScanResults(@NonNull List<ScanResult> results);

    void onScanFailed(@NonNull String reason);
}
