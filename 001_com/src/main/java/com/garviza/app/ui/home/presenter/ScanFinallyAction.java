/*
 * Runs when the scan observable completes, fails or is disposed, for example after stopSearch. It
 * cancels the WifiUtil scan only while its handle is still set, which means no scan callback has
 * arrived yet.
 */
package com.garviza.app.ui.home.presenter;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.functions.Action;

public class ScanFinallyAction implements Action {
    public final WifiScanFunction wifiScanFunction;

    public ScanFinallyAction(WifiScanFunction wifiScanFunction) {
        this.wifiScanFunction = wifiScanFunction;
    }


    @Override
    public void run() {
        Log.d(ApSearchPresenter.TAG, "qrs 扫描热点异步任务释放" + Thread.currentThread());
        if (null != wifiScanFunction.scanCanceller) {
            wifiScanFunction.scanCanceller.cancel();
        }
    }
}
