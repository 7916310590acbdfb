/*
 * Bridges the ZJ SDK's interstitial ad into the lantedex custom-adapter framework. load requests
 * an ad for the server-supplied slot and forwards the SDK's load outcome through the inherited
 * call* reporting methods. show attaches an interaction listener and displays the cached ad. The
 * ad lives in the interstitialAd field, which load and destroy clear and isReady inspects, and the
 * inherited status field records progress through the numbers assigned along the way, so show does
 * nothing until a load has succeeded.
 */
package com.lantedex.network.zjsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;

public class ZJInterstitialAdapter extends UMTCustomInterstitialAdapter {
    private static final String TAG = "ZJInterstitialAdapter";

    @Override
    public void load(Context context, final UMTAdConfig localExtra, final UMTAdnServerConfig serverExtra) {
        // Drop any earlier ad first so that, if this load fails, isReady reports not ready and
        // show returns early instead of reusing the old ad.
        interstitialAd = null;
        try {
            Activity ctx = ZJCustomUtil.getCurrentActivity(context);
            // The user id falls back to an empty string when the init config, its user info or the
            // id itself is missing or empty.
            String userId = "";
            if (getUMTInitConfig() != null) {
                if (getUMTInitConfig().userInfo != null) {
                    String uid = getUMTInitConfig().userInfo.getUserId();
                    if (!TextUtils.isEmpty(uid)) {
                        userId = uid;
                    }
                }
            }
            status = 0;
            // The mute flag passed is true for every mute status except 2. A null serverExtra or
            // any exception thrown synchronously by the SDK ends up in the catch below.
            ZJInterstitialAd.loadAd(ctx, serverExtra.getAdnSlotId(), userId, getMuteStatus() != 2, new ZJInterstitialAdLoadListener() {
                @Override
                public void onError(int code, String msg) {
                    showLoge(TAG, "onError: code" + code + " msg:" + msg);
                    // Within this class status is 1 only inside onAdLoaded, between its first and
                    // last assignment, so an error arriving in that window is reported as a cache
                    // failure and any other error as a load failure.
                    if(status == 1){
                        status = 4;
                        callAdCacheFail(String.valueOf(code),msg);
                    }else {
                        status = 2;
                        callLoadFail(String.valueOf(code),msg);
                    }
                }

                @Override
                public void onAdLoaded(ZJInterstitialAd onlineApi) {
                    interstitialAd = onlineApi;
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
        } catch (Throwable e) {
            // Synchronous failures are reported as a load failure with the fixed code "142" and
            // the exception text.
            showLoge(TAG,e.toString());
            status = 2;
            callLoadFail("142",e.toString());
        }
    }

    /**
     * the standard show method of interstitial ad.
     */
    @Override
    public void show(Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        try {
            // The listener is attached before show so events raised during show reach it. Status 5
            // is written before show so that a status 6, 7 or 8 set synchronously from inside it
            // is not overwritten.
            interstitialAd.setAdInteractionListener(new ZJInterstitialAdInteractionListener() {
                @Override
                public void onInterstitialAdShow() {
                    showLog(TAG, "onInterstitialAdShow");
                    status = 6;
                    callAdShow();
                }

                @Override
                public void onInterstitialAdClick() {
                    showLog(TAG, "onInterstitialAdClick");
                    callAdClick();
                }

                @Override
                public void onInterstitialAdClose() {
                    showLog(TAG, "onInterstitialAdClose");
                    status = 8;
                    callAdDismiss();
                }

                @Override
                public void onInterstitialAdShowError(int code, String msg) {
                    showLoge(TAG, "onInterstitialAdShowError:" + code + "-" + msg);
                    status = 7;
                    callAdShowError(String.valueOf(code), msg);
                }

            });
            status = 5;
            interstitialAd.show(activity);
        } catch (Throwable e) {
            showLoge(TAG,e.toString());
            status = 7;
            callAdShowError("163",e.toString());
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad is held and the SDK still reports it valid.
        if (interstitialAd != null) {
            if (interstitialAd.isValid()) {
                return AdnReadyStatus.ADN_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    public ZJInterstitialAd interstitialAd;
}
