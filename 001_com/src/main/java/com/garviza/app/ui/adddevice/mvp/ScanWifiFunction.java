/*
 * Wraps one asynchronous Wi-Fi scan in an Observable subscribed on the io scheduler: subscribing
 * starts the scan with a ScanResultListener, which stores the list in the caller's holder and
 * emits it. The listener clears the scan handle kept here, ScanDisposeAction cancels it if the
 * stream ends first, and ScanErrorMapper converts errors into StepError codes.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.net.wifi.ScanResult;

import com.lanlevio.adapter.lemon.WifiUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ScanWifiFunction implements Function<Object, Observable<List<ScanResult>>> {

    /**
     * Set when a scan starts and nulled by the listener's callbacks; a non-null value at finish
     * means a scan is still running.
     */
    WifiUtil.WifiScanHandle scanHandle;
    private final Boolean requireRealTime;
    private final List[] resultHolder;
    private final ApAddDevicePresenter presenter;


    public ScanWifiFunction(ApAddDevicePresenter presenter, final List[] resultHolder, Boolean requireRealTime) {
        this.presenter = presenter;
        this.resultHolder = resultHolder;
        this.requireRealTime = requireRealTime;
    }

    @Override
    public Observable<List<ScanResult>> apply(Object o) {
        return Observable.create((ObservableEmitter<List<ScanResult>> emitter) -> {
                    startScan(resultHolder, requireRealTime, emitter);
                })
                .doFinally(new ScanDisposeAction(this))
                .onErrorResumeNext(new ScanErrorMapper(this))
                .subscribeOn(Schedulers.io());
    }

    private void startScan(final List[] scanResultsHolder, Boolean realTime, ObservableEmitter<List<ScanResult>> emitter) throws Throwable {
        final ScanResultListener scanListener = new ScanResultListener(this, emitter, scanResultsHolder);
        scanHandle = WifiUtil.
                scanWifiList2(presenter.context, scanListener, realTime);
    }
}
