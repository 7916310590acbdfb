/*
 * Connects the ZJ SDK's splash ad to the lantedex custom splash-adapter framework. load requests
 * an ad for the server slot, sized by the width and height in the local config, forwards the
 * outcome through the inherited reporting calls and keeps the ad in splashAd. show renders that ad
 * into a caller-supplied ViewGroup after attaching a listener. The listener maps SDK show, click,
 * close and error events onto the framework's callbacks and the inherited status values. destroy
 * drops the reference and isReady checks it, so show needs a successful load first.
 */
package com.lantedex.network.zjsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;

public class ZJSplashAdapter extends UMTCustomSplashAdapter {

    private static final String TAG = "ZJSplashAdapter";

    @Override
    public void load(Context context,final UMTAdConfig localExtra, final UMTAdnServerConfig serverExtra) {
        splashAd = null;
        try {
            // Status is reset before the activity lookup, so a failure in that lookup or in loadAd
            // is reported through the catch as load failure "142" with status 2.
            status = 0;
            Activity ctx = ZJCustomUtil.getCurrentActivity(context);
            ZJSplashAd.loadAd(ctx, serverExtra.getAdnSlotId(), localExtra.width, localExtra.height, new ZJSplashAdLoadListener() {
                @Override
                public void onError(int code, String msg) {
                    showLoge(TAG, "onError: code" + code + " msg:" + msg);
                    // Status is 1 only between the two assignments in onAdLoaded, so errors
                    // arriving while the success callbacks run are reported as cache failures.
                    if(status == 1){
                        status = 4;
                        callAdCacheFail(String.valueOf(code),msg);
                    }else {
                        status = 2;
                        callLoadFail(String.valueOf(code),msg);
                    }
                }

                @Override
                public void onAdLoaded(ZJSplashAd onlineApi) {
                    splashAd = onlineApi;
                    status = 1;
                    // bidding type 1: report the ad's eCPM with the load result
                    if (serverExtra.getBiddingType() == 1) {
                        showLog(TAG, "onAdLoadSuccess price:" + onlineApi.getECPM());
                        callAdDataLoadSucc(onlineApi.getECPM());
                        callAdCacheSucc(onlineApi.getECPM());
                    }else{
                        showLog(TAG, "onAdLoadSuccess");
                        callAdDataLoadSucc();
                        callAdCacheSucc();
                    }
                    status = 3;
                }
            });
        }catch (Throwable throwable){
            showLoge(TAG,throwable.toString());
            status = 2;
            callLoadFail("142",throwable.toString());
        }
    }

    @Override
    public void show(ViewGroup container) {
        // Without a loaded ad or a container there is nothing to render into, so the call returns
        // with no callback and status unchanged.
        if(splashAd == null || container == null){
            return;
        }
        try {
            splashAd.setAdInteractionListener(new ZJSplashAdInteractionListener() {
                @Override
                public void onSplashAdShow() {
                    showLog(TAG,"onSplashAdShow");
                    status = 6;
                    callAdShow();
                }

                @Override
                public void onSplashAdClick() {
                    showLog(TAG,"onSplashAdClick");
                    callAdClick();
                }

                @Override
                public void onSplashAdClose() {
                    showLog(TAG,"onSplashAdClose");
                    status = 8;
                    callAdDismiss();
                }

                @Override
                public void onSplashAdShowError(int code, String msg) {
                    showLoge(TAG,"onSplashAdShowError:" + code + "-" + msg);
                    status = 7;
                    callAdShowError(String.valueOf(code),msg);
                }
            });
            // Written before show so that a status 6, 7 or 8 set synchronously from the listener
            // is kept.
            status = 5;
            splashAd.show(container);
        }catch (Throwable throwable){
            showLoge(TAG,throwable.toString());
            status = 7;
            callAdShowError("163",throwable.toString());
        }
    }

    public static String getTag(){
        return TAG;
    }

    @Override
    public void destroy() {
        splashAd = null;
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only while an ad is held and the SDK still reports it valid. After destroy this is
        // not ready until the next successful load.
        if(splashAd != null){
            if(splashAd.isValid()){
                return AdnReadyStatus.ADN_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    public ZJSplashAd splashAd;
}
