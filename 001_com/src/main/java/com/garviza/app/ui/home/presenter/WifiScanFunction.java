/*
 * Wraps one WifiUtil scan in an observable for the first step of ApSearchPresenter.searchDevices.
 * apply creates a source that starts the scan with the application context and a ScanCallback2.
 * The returned handle is stored in scanCanceller; the callback clears it, and ScanFinallyAction
 * cancels the scan through it if it is still set. ScanErrorMapper normalizes errors, and
 * subscription happens on the io scheduler.
 */
package com.garviza.app.ui.home.presenter;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.WifiUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class WifiScanFunction implements Function<Object, Observable<List<ScanResult>>> {
    public final List[] scanHolder;
    public final Boolean scanFlag;
    public final ApSearchPresenter presenter;

    /**
     * Set by startWifiScan and nulled by either ScanCallback2 callback once the scan reports back.
     */
    public WifiUtil.WifiScanHandle scanCanceller;


    public WifiScanFunction(ApSearchPresenter presenter, List[] scanHolder, Boolean scanFlag) {
        this.presenter = presenter;
        this.scanHolder = scanHolder;
        this.scanFlag = scanFlag;
    }

    private void startWifiScan(List[] scanHolder, Boolean scanFlag, ObservableEmitter
            emitter) throws Throwable {
        ScanCallback2 scanCallback = new ScanCallback2(this, emitter, scanHolder);
        scanCanceller = WifiUtil.scanWifiList2(VelravikApplication.get(), scanCallback, scanFlag);
    }

    @SuppressLint("WrongConstant")
    @Override
    public Observable<List<ScanResult>> apply(Object o) {
        // Each subscription starts a fresh scan, and scanFlag is passed to WifiUtil unchanged.
        return Observable.<List<ScanResult>>create(emitter -> {
                    startWifiScan(scanHolder, scanFlag, emitter);
                })
                .doFinally(new ScanFinallyAction(this))
                .onErrorResumeNext(new ScanErrorMapper(this))
                .subscribeOn(Schedulers.io());
    }
}
