/*
 * Runs in doFinally of the Wi-Fi scan: a scan handle that is still set means no result or failure
 * callback has cleared it, so that scan is cancelled.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.functions.Action;

public class ScanDisposeAction implements Action {
    private final ScanWifiFunction scanFunction;

    public ScanDisposeAction(ScanWifiFunction scanFunction) {
        this.scanFunction = scanFunction;
    }

    @Override
    public void run() throws Throwable {
        Log.d(ApAddDevicePresenter.TAG2, "xyz 扫描热点异步任务释放" + Thread.currentThread());
        if (scanFunction.scanHandle != null) {
            scanFunction.scanHandle.cancel();
        }
    }
}
