/*
 * Normalises scan errors: a StepError, such as -806 for an empty scan or -800 minus the failure
 * code, passes through with its code, and any other throwable is wrapped as StepError -8.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.net.wifi.ScanResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class ScanErrorMapper implements Function<Throwable, Observable<? extends List<ScanResult>>> {
    private final ScanWifiFunction scanFunction;

    public ScanErrorMapper(ScanWifiFunction scanFunction) {
        this.scanFunction = scanFunction;
    }

    @Override
    public Observable<? extends List<ScanResult>> apply(Throwable throwable) {
        if (throwable instanceof BaseAddDevicePresenter.StepError) {
            return Observable.error(throwable);
        } else {
            return Observable.error(new BaseAddDevicePresenter.StepError(-8, throwable));
        }
    }
}
