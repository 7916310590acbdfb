/*
 * Connects PtgAdSdk interaction (interstitial) ads to the UMTCustomInterstitialAdapter contract.
 * load asks the SDK for an ad by slot id. On success it stores the ad, reports its material,
 * attaches the event listener and passes a price to callAdCacheSucc; an SDK error goes to
 * callLoadFail instead. show, isReady and destroy all work on the stored ad. The inherited status
 * field is set to 3 on load and 5 on show, and the render-error callback reads it to choose
 * between a cache failure and a show failure.
 */
package com.lantedex.network.fancy;

import android.app.Activity;
import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

public class FancyInterstitialAdapter extends UMTCustomInterstitialAdapter {

    /**
     * Null until a load succeeds; show, isReady and destroy do nothing with it while it is null.
     */
    private PtgInteractionAd InterstitialAd;
    public static final String TAG = "FancyInterstitialAdapter";
    /**
     * Kept from load so the click callback can read interCloseAfterClick later.
     */
    private UMTAdConfig mUMTAdConfig;

    /*加载广告*/
    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig config) {
        this.mUMTAdConfig = umtAdConfig;
        //方舟SDK Ad请求配置类
        AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(config.getAdnSlotId()).build();
        //方舟SDK广告加载入口，使用它去加载modal广告，并接收加载返回结果
        PtgAdSdk.get().loadInteractionExpressAd(context.getApplicationContext(), adSlot, new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                //广告加载稿失败，可通过 adError 获取具体的错误信息
                showLoge(TAG, "onError:" + "code:" + adError.getErrorCode() + "   msg:" + adError.getMessage());
                // The SDK's error code is passed on as a string with its message, so the host sees
                // the network's own code.
                callLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
            }

            @Override
            public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                //广告加载完成
                showLoge(TAG, "onInteractionAdLoad:");
                // Marks the loaded state, which lasts until show sets 5; that difference is what
                // makes onRenderError report a cache failure instead of a show failure.
                status = 3;
                InterstitialAd = interactionAd;
                if (InterstitialAd != null) {
                    reportMaterial(FancyMaterialUtils.createReportMaterialWrapper(InterstitialAd.getAdvertData()));
                }
                // The field is assigned first because setInteractionListener reads it, and the
                // listener is in place before the host is told the ad is cached.
                setInteractionListener();
                // With a null ad, getEcpm throws inside handlePrice's try, so the price falls back
                // to 0.
                int price = handlePrice(config, interactionAd);
                callAdCacheSucc(price);
            }

        });
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        //广告不为空并且activity不为null时展示广告
        if (activity != null && InterstitialAd != null) {
            // Status moves to 5 and the ad is shown only when both the activity and the ad exist;
            // otherwise the call returns with no callback.
            status = 5;
            InterstitialAd.showInteractionAd(activity);//展示modal广告
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Needs both a stored ad and the SDK's own readiness, so before any successful load this
        // is ADN_NOT_READY.
        return InterstitialAd != null && InterstitialAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        //销毁广告前，调用广告监听器置空、广告销毁方法，回收广告资源
        if (InterstitialAd != null) {
            // The listener is cleared before destroy so no host callback fires from the ad during
            // teardown.
            InterstitialAd.setAdInteractionListener(null);
            InterstitialAd.destroy();
        }
    }

    //广告行为监听
    private void setInteractionListener() {
        if (InterstitialAd == null) {
            return;
        }
        //设置展示、点击、关闭广告监听器回调
        InterstitialAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
            @Override
            public void onRenderError(AdError AdError) {
                //渲染失败，可通过 adError 获取具体的错误信息
                showLoge(TAG, "onRenderError:" + "code:" + AdError.getErrorCode() + "   msg:" + AdError.getMessage());
                // Status 5 means show has been called, so a render failure then is reported as a
                // show error; before that it counts as a cache failure.
                if (status == 5) {
                    callAdShowError(String.valueOf(AdError.getErrorCode()), AdError.getMessage());
                } else {
                    callAdCacheFail(String.valueOf(AdError.getErrorCode()), AdError.getMessage());
                }
            }

            @Override
            public void onAdShow() {
                //广告展示回调
                showLog(TAG, "onAdShow");
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                //广告点击回调
                showLog(TAG, "onAdClicked");
                callAdClick();
                // When the host config sets interCloseAfterClick, the ad is closed right after the
                // click is reported; a null config leaves it open.
                if (mUMTAdConfig != null && mUMTAdConfig.interCloseAfterClick) {
                    InterstitialAd.closureInterstitialAd();
                }
            }

            @Override
            public void onAdDismiss() {
                //广告关闭回调
                showLog(TAG, "onAdDismiss");
                callAdDismiss();
            }
        });
    }

    /**
     * price 处理
     */
    private int handlePrice(UMTAdnServerConfig config, PtgInteractionAd ad) {
        //设置价格上报
        int realPrice = 0;
        try {
            // Only bidding type 1 uses the ad's eCPM, narrowed to int by the cast (a fractional
            // 12.7 would become 12); every other type yields 0.
            if (config.getBiddingType() == 1) {
                realPrice = (int) ad.getEcpm();
                showLog(TAG, "price:" + realPrice);
                return realPrice;
            }
        } catch (Throwable e) {
            // Any throwable, including one from a null ad, is logged and the method returns
            // realPrice, which is still 0 if getEcpm failed.
            showException(e);
        }
        return realPrice;
    }

}
