/*
 * Connects PtgAdSdk rewarded video ads to the UMTCustomRewardAdapter contract. load requests an ad
 * by slot id. The success callback stores the ad, reports its material, attaches the event
 * listener and passes a price to callAdCacheSucc; an SDK error goes to callLoadFail. show, isReady
 * and destroy work on the stored ad, and the listener turns playback, click, close, skip and
 * reward events into the host's callbacks. The inherited status field is set to 3 on load and 5 on
 * show, and the render-error callback reads it to choose between a cache failure and a play error.
 */
package com.lantedex.network.fancy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

public class FancyRewardAdapter extends UMTCustomRewardAdapter {

    /**
     * Null until a load succeeds; show and isReady treat null as nothing to show.
     */
    private PtgRewardVideoAd rewardAd;
    public static final String TAG = "FancyRewardAdapter";

    /*加载广告*/
    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig config) {
        //方舟SDK Ad请求配置类
        AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(config.getAdnSlotId()).build();
        //方舟SDK广告加载入口，使用它去加载激励视频广告，并接收加载返回结果
        PtgAdSdk.get().loadRewardVideoAd(context.getApplicationContext(), adSlot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                //广告加载稿失败，可通过 adError 获取具体的错误信息
                showLoge(TAG, "onError" + " code：" + adError.getErrorCode() + "  msg:" + adError.getMessage());
                // The SDK code is passed on as a string together with its message.
                callLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd rewardVideoAd) {
                //广告素材加载成功
                showLog(TAG, "onRewardVideoAdLoad");
                // Stays 3 until show sets 5; onRenderError depends on that difference.
                status = 3;
                rewardAd = rewardVideoAd;
                if (rewardAd != null) {
                    reportMaterial(FancyMaterialUtils.createReportMaterialWrapper(rewardAd.getAdvertData()));
                }
                // The field is already set here because setEventListener attaches only to a
                // non-null rewardAd, and attaching before callAdCacheSucc puts the listener in
                // place before the host learns the ad is cached.
                setEventListener();
                // A null ad makes getEcpm throw inside handlePrice, so the price becomes 0.
                int price = handlePrice(config, rewardVideoAd);
                //返回加载结果与价格
                callAdCacheSucc(price);

            }

            // Finished video caching is only logged; readiness is reported earlier, from
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached(PtgRewardVideoAd rewardVideoAd) {
                //广告视频缓存完成
                showLog(TAG, "onRewardVideoCached");
            }
        });
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        //广告不为空并且activity不为null时展示广告
        if (rewardAd != null && activity != null) {
            // Set only when the ad is actually shown; with a null activity or ad nothing happens
            // and no callback is made.
            status = 5;
            //展示广告
            rewardAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // ADN_READY needs both a stored ad and the SDK's own isReady.
        return rewardAd != null && rewardAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // Exceptions from teardown are caught and logged here, unlike in the other adapters. The
        // listener is cleared first so no callback fires while the ad is destroyed.
        try {
            //销毁广告前，调用广告监听器置空、广告销毁方法，回收广告资源
            if (rewardAd != null) {
                rewardAd.setRewardAdInteractionListener(null);
                rewardAd.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }


    /**
     * 广告行为监听器
     */
    private void setEventListener() {
        if (rewardAd != null) {
            rewardAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onRenderError(AdError AdError) {
                    //渲染失败，可通过 adError 获取具体的错误信息
                    showLoge(TAG, "onRenderError code：" + AdError.getErrorCode() + "  msg:" + AdError.getMessage());
                    // After show (status 5) a render failure is reported as a play error; before
                    // show, the cached ad is reported as failed.
                    if (status == 5) {
                        callVideoPlayError(String.valueOf(AdError.getErrorCode()), AdError.getMessage());
                    } else {
                        callAdCacheFail(String.valueOf(AdError.getErrorCode()), AdError.getMessage());
                    }

                }

                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    //广告展示回调
                    callAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    showLog(TAG, "onAdVideoBarClick");
                    //广告点击回调
                    callAdClick();
                }

                @Override
                public void onAdClose() {
                    showLog(TAG, "onAdClose");
                    //广告关闭回调
                    callAdDismiss();
                }

                @Override
                public void onVideoComplete() {
                    showLog(TAG, "onVideoComplete");
                    //视频播放完成回调
                    callVideoComplete();
                }

                @Override
                public void onVideoError(int i, String s) {
                    // The SDK's code i and message s are not passed on; the host always gets the
                    // fixed VIDEO_ERROR code and message.
                    showLoge(TAG, "onVideoError");
                    //视频播放失败回调
                    callVideoPlayError(String.valueOf(ErrorConstant.VIDEO_ERROR.getCode()), ErrorConstant.VIDEO_ERROR.getMsg());

                }

                @Override
                public void onSkippedVideo() {
                    showLog(TAG, "onSkippedVideo");
                    //视频跳过回调
                    callVideoSkip();
                }


                @Override
                public void onVideoStart() {
                    showLog(TAG, "onVideoStart");
                    //广告开始播放回调
                    callVideoStart();
                }

                // Pause, resume and progress are only logged, with no host callback.
                @Override
                public void onVideoPause() {
                    showLog(TAG, "onVideoPause");

                }

                @Override
                public void onVideoResume() {
                    showLog(TAG, "onVideoResume");

                }

                @Override
                public void onVideoProgressUpdate(long duration, long position) {
                    showLog(TAG, "onVideoProgressUpdate duration=" + duration + ", position=" + position);
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, Bundle bundle) {
                    showLog(TAG, "onRewardVerify");
                    //广告奖励校验回调
                    if (rewardVerify) {
                        callRewardVerify();
                    }
                }
            });
        }
    }

    /**
     * price 处理
     */
    private int handlePrice(UMTAdnServerConfig config, PtgRewardVideoAd ad) {
        //设置价格上报
        int realPrice = 0;
        try {
            // Bidding type 1 takes the ad's eCPM cast to int (a fractional 8.9 would give 8); any
            // other type returns 0.
            if (config.getBiddingType() == 1) {
                realPrice = (int) ad.getEcpm();
                showLog(TAG, "price:" + realPrice);
                return realPrice;
            }
        } catch (Throwable e) {
            // Any throwable is logged and the method falls back to realPrice, which is still 0 if
            // getEcpm failed.
            showException(e);
        }
        return realPrice;
    }
}
