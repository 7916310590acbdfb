/*
 * Resolves a scanned QR code into ApLink information through AplinkService and hands the outcome
 * to an ApQrScanView. getApLinkInfoByQr runs the request on the IO scheduler and delivers to the
 * view on the main thread, calling its success or failure method. The subscription is stored so
 * the owner can dispose it through getGetAplinkInfoTask.
 */
package com.velravik.video.aplink.presenter;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.service.v5.AplinkService;
import com.velravik.video.aplink.view.ApQrScanView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * ApLink 二维码扫描,获取ApLinkInfo
 */
public class ApQrScanPresenter {
    private static final String TAG = "ApQrScanPresenter";
    private ApQrScanView mView;
    private Context mContext;
    /**
     * Holds only the latest request; a new call overwrites it without disposing the previous one.
     */
    private Disposable getAplinkInfoTask;
    public ApQrScanPresenter(ApQrScanView mView, Context mContext) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public void getApLinkInfoByQr(String qrInfo){
        // The Disposable is kept so the caller can unsubscribe through getGetAplinkInfoTask when
        // the view goes away.
        getAplinkInfoTask = AplinkService.getService()
                .dipv2GetAplinkInfoByQrInfo(qrInfo)
                .retry(3)
                .doOnError(throwable -> Observable.error(new RuntimeException("服务器异常")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dipv2GetAplinkInfoByQrInfoResult -> {
                    Log.d(TAG, "dipv2GetAplinkInfoByQrInfoResult == "+dipv2GetAplinkInfoByQrInfoResult);
                    // A null result, or a result without aplinkInfoByQr, is reported to the view
                    // the same way as a request error.
                    if (dipv2GetAplinkInfoByQrInfoResult == null || dipv2GetAplinkInfoByQrInfoResult.aplinkInfoByQr == null){
                        //发一个获取失败event
                        mView.GetAplinkInfoByQrInfoOnFail();
                    }else {
                        Log.d(TAG, "aplinkInfoByQr == "+dipv2GetAplinkInfoByQrInfoResult.aplinkInfoByQr);
                        mView.GetAplinkInfoByQrInfoOnSuccess(dipv2GetAplinkInfoByQrInfoResult.aplinkInfoByQr);
                    }
                }, throwable -> {
                    //失败
                    Log.e(TAG, "getApLinkInfoByQr onFail = "+throwable);
                    // Reached only after retry(3) has resubscribed three times, so each request is
                    // tried up to four times before the view is told it failed.
                    mView.GetAplinkInfoByQrInfoOnFail();
                });
    }

    public Disposable getGetAplinkInfoTask() {
        return getAplinkInfoTask;
    }
}
