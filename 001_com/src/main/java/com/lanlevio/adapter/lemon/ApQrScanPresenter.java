/*
 * Looks up AP link info for a scanned QR code and reports the outcome to an ApQrView.
 * fetchApLinkInfoByQr runs the AplinkService request on the io scheduler, retries a failed request
 * up to three times, and delivers the outcome on the Android main thread. A usable result goes to
 * onQrInfoLoaded; anything else goes to showErrorAndRetry. The Disposable is kept so the caller
 * can dispose it through getSubscription.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkInfoByQrInfoResult;
import com.velravik.sdk.platform.service.v5.AplinkService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ApQrScanPresenter {

    public static final String TAG = "ApQrScanPresenter";

    public Context context;
    public ApQrView view;
    public Disposable subscription;

    public ApQrScanPresenter(ApQrView view, Context context){
        this.context = context;
        this.view = view;
    }

    public void fetchApLinkInfoByQr(String qrcode) {
        // A second call overwrites subscription, so only the latest request can be reached through
        // getSubscription.
        subscription = AplinkService.getService().dipv2GetAplinkInfoByQrInfo(qrcode)
                .retry(3)
                .doOnError(throwable -> emitServerError(throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onAplinkInfoResult(result);
                }, throwable -> {
                    onAplinkInfoError(throwable);
                });
    }

    public static void emitServerError(Throwable it) throws Throwable {
        Observable.error(new RuntimeException("服务器异常"));
    }

    public Disposable getSubscription() {
        return subscription;
    }

    private void onAplinkInfoResult(Dipv2GetAplinkInfoByQrInfoResult result) throws Throwable {

        Log.d(TAG, "dipv2GetAplinkInfoByQrInfoResult == " + result);
        // A null result and a result whose aplinkInfoByQr is null are both handled like a failure.
        if (result != null && result.aplinkInfoByQr != null){
            Log.d(TAG, "aplinkInfoByQr == " + result.aplinkInfoByQr);
            view.onQrInfoLoaded(result.aplinkInfoByQr);
        }else {
            view.showErrorAndRetry();
        }
    }

    /**
     * Reached only once the three retries have also failed.
     */
    private void onAplinkInfoError(Throwable throwable) throws Throwable {

        Log.e(TAG, "getApLinkInfoByQr onFail = " + throwable);
        view.showErrorAndRetry();
    }

}
