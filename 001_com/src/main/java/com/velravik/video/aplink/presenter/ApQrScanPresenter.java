package com.velravik.video.aplink.presenter;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.service.v5.AplinkService;
import com.velravik.video.aplink.view.ApQrScanView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ApLink 二维码扫描,获取ApLinkInfo
 */
public class ApQrScanPresenter {
    private static final String TAG = "ApQrScanPresenter";
    private ApQrScanView mView;
    private Context mContext;
    private Subscription getAplinkInfoTask;
    public ApQrScanPresenter(ApQrScanView mView, Context mContext) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public void getApLinkInfoByQr(String qrInfo){
        // The Subscription is kept so the caller can unsubscribe through getGetAplinkInfoTask when
        // the view goes away.
        getAplinkInfoTask = AplinkService.getService()
                .dipv2GetAplinkInfoByQrInfo(qrInfo)
                .retry(3)
                .doOnError(throwable -> Observable.error(new RuntimeException("服务器异常")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dipv2GetAplinkInfoByQrInfoResult -> {
                    Log.d(TAG, "dipv2GetAplinkInfoByQrInfoResult == "+dipv2GetAplinkInfoByQrInfoResult);
                    // A null result, or one without aplinkInfoByQr, is reported to the view the
                    // same way as a request error.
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
                    mView.GetAplinkInfoByQrInfoOnFail();
                });
    }

    public Subscription getGetAplinkInfoTask() {
        return getAplinkInfoTask;
    }
}
