/*
 * Turns the callback of one Wi-Fi scan into a single event on the scan stream. A non-empty list is
 * stored in the shared holder, emitted and completed; an empty list fails with -806; a scan
 * failure fails with -800 minus the absolute error code.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.net.wifi.ScanResult;

import com.lanlevio.adapter.lemon.WifiUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

public class ScanResultListener implements WifiUtil.WifiScanCallback {
    private final ObservableEmitter<List<ScanResult>> emitter;
    private final List[] resultHolder;
    private final ScanWifiFunction scanFunction;


    public ScanResultListener(ScanWifiFunction scanFunction, ObservableEmitter<List<ScanResult>> emitter, final List[] resultHolder) {
        this.scanFunction = scanFunction;
        this.emitter = emitter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        // Clearing the handle first tells ScanDisposeAction the scan is over, so it is not
        // cancelled.
        scanFunction.scanHandle = null;
        if (scanResults.isEmpty()) {
            emitter.onError(new BaseAddDevicePresenter.StepError(-806, new RuntimeException("wifi scan is empty")));
        } else {
            resultHolder[0] = scanResults;
            emitter.onNext(scanResults);
            emitter.onComplete();
        }

    }

    @Override
    public void onScanFailed(int errorCode) {
        scanFunction.scanHandle = null;
        /**
         * 获取wifi热点列表失败
         */
        emitter.onError(new BaseAddDevicePresenter.StepError(-800 - Math.abs(errorCode), null));
    }
}
