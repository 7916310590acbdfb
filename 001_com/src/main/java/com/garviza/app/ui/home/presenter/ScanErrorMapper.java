/*
 * Normalizes scan-step errors. StepError and EmptyDataException pass through unchanged, so the
 * subscriber can still tell an empty result from a failure. Any other throwable, such as an
 * exception thrown while starting the scan, is wrapped as StepError -100.
 */
package com.garviza.app.ui.home.presenter;

import android.net.wifi.ScanResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class ScanErrorMapper implements Function<Throwable, Observable<? extends List<ScanResult>>> {
    public final WifiScanFunction wifiScanFunction;

    public ScanErrorMapper(WifiScanFunction wifiScanFunction) {
        this.wifiScanFunction = wifiScanFunction;
    }

    @Override
    public Observable<? extends List<ScanResult>> apply(Throwable throwable) {
        if (throwable instanceof ApSearchPresenter.StepError) {
            return Observable.error(throwable);
        }
        if (throwable instanceof ApSearchPresenter.EmptyDataException) {
            return Observable.error(throwable);
        } else {
            return Observable.error(new ApSearchPresenter.StepError(-100, throwable));
        }
    }
}
