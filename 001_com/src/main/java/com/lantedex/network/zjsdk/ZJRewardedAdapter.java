/*
 * Adapts the ZJ SDK's rewarded video ad to the lantedex custom reward-adapter framework through a
 * load, show, ready and destroy cycle. load reads an optional string from the local config map and
 * passes it to the SDK together with the slot id, user id and mute flag. SDK load results are
 * forwarded through the inherited reporting calls, and the ad is cached in rewardedAd. show
 * attaches a listener and then plays the cached ad, reporting show, video start, click, reward
 * verification, close and play errors.
 */
package com.lantedex.network.zjsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;

public class ZJRewardedAdapter extends UMTCustomRewardAdapter {
    private static final String TAG = "ZJRewardedAdapter";
    /**
     * Key under which callers may place a String in localExtra.localMap, to be handed to the SDK
     * as the load's extra parameter.
     */
    public static final String ZJ_REWARDED_EXTRA = "zj_rewarded_extra";
    @Override
    public void load(Context context, final UMTAdConfig localExtra, final UMTAdnServerConfig serverExtra) {
        // Clearing the old ad means a failed load leaves isReady not ready and makes show return
        // without doing anything.
        rewardedAd = null;
        try {
            Activity ctx = ZJCustomUtil.getCurrentActivity(context);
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
            String extra = "";
            // A missing map, a missing key or a non-String value leaves extra empty. A null
            // localExtra throws here and is reported by the catch as load failure "142".
            if(localExtra.localMap != null && localExtra.localMap.containsKey(ZJ_REWARDED_EXTRA)){
                Object sObject = localExtra.localMap.get(ZJ_REWARDED_EXTRA);
                if(sObject instanceof String){
                    extra = (String) sObject;
                }
            }
            ZJRewardedAd.loadAd(ctx, serverExtra.getAdnSlotId(), userId, extra, getMuteStatus() != 2, new ZJRewardedAdLoadListener() {
                @Override
                public void onError(int code, String msg) {
                    showLoge(TAG, "onError: code" + code + " msg:" + msg);
                    // Status is 1 only while onAdLoaded runs its success callbacks, so an error in
                    // that window becomes a cache failure and any other error a load failure.
                    if(status == 1){
                        status = 4;
                        callAdCacheFail(String.valueOf(code),msg);
                    }else {
                        status = 2;
                        callLoadFail(String.valueOf(code),msg);
                    }
                }

                @Override
                public void onAdLoaded(ZJRewardedAd onlineApi) {
                    rewardedAd = onlineApi;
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
            showLoge(TAG,e.toString());
            status = 2;
            callLoadFail("142",e.toString());
        }
    }

    @Override
    public void show(Activity activity) {
        if (rewardedAd == null) {
            return;
        }
        try {
            rewardedAd.setAdInteractionListener(new ZJRewardedAdInteractionListener() {
                @Override
                public void onRewardedAdShow() {
                    showLog(TAG, "onRewardedAdShow");
                    // A show event counts both as the ad being shown and as the video starting.
                    status = 6;
                    callAdShow();
                    callVideoStart();
                }

                @Override
                public void onRewardedAdClick() {
                    showLog(TAG, "onRewardedAdClick");
                    callAdClick();
                }

                @Override
                public void onRewardVerify(String rewardItem) {
                    showLoge(TAG, "onRewardVerify");
                    callRewardVerify();
                }

                @Override
                public void onRewardedAdClose() {
                    showLog(TAG, "onRewardedAdClose");
                    status = 8;
                    callAdDismiss();
                }

                @Override
                public void onRewardedAdShowError(int code, String msg) {
                    showLoge(TAG, "onRewardedAdShowError:" + code + "-" + msg);
                    status = 7;
                    // Show-time failures go out as video play errors rather than show errors. This
                    // covers both errors from the SDK and failures from the catch below, which use
                    // code "163".
                    callVideoPlayError(String.valueOf(code),msg);
                }
            });
            // Set before show so that a status written synchronously by the listener during show
            // is not overwritten.
            status = 5;
            rewardedAd.show(activity);
        } catch (Throwable e) {
            showLoge(TAG,e.toString());
            status = 7;
            callVideoPlayError("163",e.toString());
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void destroy() {
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        if (rewardedAd != null) {
            if (rewardedAd.isValid()) {
                return AdnReadyStatus.ADN_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    public ZJRewardedAd rewardedAd;
}
