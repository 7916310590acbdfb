/*
 * Connects PtgAdSdk splash ads to the UMTCustomSplashAdapter contract in two stages. load requests
 * an ad sized to the host's width and height in preload mode. When the ad arrives, the adapter
 * stores it, attaches the interaction listener, starts preload and reports the price through
 * callAdDataLoadSucc. Material is reported and callAdCacheSucc is sent, again with the price, only
 * when the SDK later calls onRenderSuccess. show puts the ad into a container and sets status to
 * 5, which the render-error callback uses to tell a show error from a cache failure.
 */
package com.lantedex.network.fancy;

import android.content.Context;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgAdLoadType;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

public class FancySplashAdapter extends UMTCustomSplashAdapter {

    /**
     * Null until onSplashAdLoad runs; show, destroy and isReady skip their work while it is null.
     */
    private PtgSplashAd SplashAd;
    private static final String TAG = "FancySplashAdapter";

    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig config) {
        showLog(TAG, "load ad config:" + config.getAdnSlotId());
        //方舟SDK Ad请求配置类
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(config.getAdnSlotId())
                .setExpressViewAcceptedDpSize(umtAdConfig.width, umtAdConfig.height)
                .setAdLoadType(PtgAdLoadType.PRELOAD)
                .build();
        //方舟SDK广告加载入口，使用它去加载splash广告，并接收加载返回结果
        PtgAdSdk.get().loadSplashAd(context.getApplicationContext(), adSlot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(AdError adError) {
                //广告加载稿失败，可通过 adError 获取具体的错误信息
                showLoge(TAG, "onError:" + "code:" + adError.getErrorCode() + "   msg:" + adError.getMessage());
                // SDK errors reach the host with the SDK's own code; a timeout below uses
                // ADN_LOAD_FAIL instead.
                callLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
            }

            @Override
            public void onSplashAdLoad(final PtgSplashAd splashAd) {
                //广告素材加载成功
                showLog(TAG, "onSplashAdLoad");
                try {
                    SplashAd = splashAd;
                    // Attaching the listener also starts preload, so render callbacks that arrive
                    // after this point already have a listener.
                    setSplashInteractionListener(config, SplashAd);
                    int price = handlePrice(config, splashAd);
                    // This reports only that ad data arrived; cache success comes later, from
                    // onRenderSuccess.
                    callAdDataLoadSucc(price);

                } catch (Exception e) {
                    // Any exception while storing, wiring or pricing the ad turns the load into a
                    // failure with ADN_LOAD_FAIL and the exception's message.
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), e.getMessage());
                }
            }

            @Override
            public void onTimeout() {
                //广告素材加载加载超时
                showLoge(TAG, "onTimeout: ");
                // A timeout carries no SDK error, so the fixed ADN_LOAD_FAIL code and message are
                // used.
                callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
            }
        });
    }

    /**
     * config is passed in only so onRenderSuccess can price the ad, and the listener is set before
     * preload so it is in place for the render callbacks.
     */
    private void setSplashInteractionListener(UMTAdnServerConfig config, final PtgSplashAd splashAd) {
        //设置展示、点击、关闭广告监听器回调
        splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
            @Override
            public void onRenderError(AdError AdError) {
                showLoge(TAG, "onRenderError:" + "code:" + AdError.getErrorCode() + "   msg:" + AdError.getMessage());
                //渲染失败，可通过 adError 获取具体的错误信息
                if (status == 5) {
                    callAdShowError(String.valueOf(AdError.getErrorCode()), AdError.getMessage());
                } else {
                    callAdCacheFail(String.valueOf(AdError.getErrorCode()), AdError.getMessage());
                }

            }

            @Override
            public void onRenderSuccess() {
                //广告渲染成功
                showLog(TAG, "onRenderSuccess:");
                // The price is read again here, so callAdCacheSucc gets the ad's eCPM at render
                // time rather than the value from load.
                int price = handlePrice(config, splashAd);
                reportMaterial(FancyMaterialUtils.createReportMaterialWrapper(splashAd.getAdvertData()));
                callAdCacheSucc(price);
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
            }

            @Override
            public void onAdSkip() {
                //广告跳过回调
                showLog(TAG, "onAdSkip:");
                // A skip records dismiss type 2 before the dismissal is reported.
                setDismissType(2);
                callAdDismiss();
            }

            @Override
            public void onAdTimeOver() {
                //广告倒计时结束回调
                showLog(TAG, "onAdTimeOver:");
                // Reaching the end of the countdown records dismiss type 1 before the dismissal is
                // reported.
                setDismissType(1);
                callAdDismiss();
            }

            // onDismiss only logs; dismissal reaches the host only through onAdSkip and
            // onAdTimeOver.
            @Override
            public void onDismiss(int closeType) {
                //广告关闭回调
                showLog(TAG, "onDismiss=" + closeType);
            }
        });
        //预加载广告
        splashAd.preload();
    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "---prepare show");
        //广告不为空且容器不为空时展示广告
        if (SplashAd != null && container != null) {
            // Set only when both the ad and the container exist; otherwise show does nothing and
            // no callback follows.
            status = 5;
            //广告展示
            SplashAd.showAd(container);
        }
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        //销毁广告前，调用广告监听器置空、广告销毁方法，回收广告资源
        if (SplashAd != null) {
            // Clearing the listener first stops callbacks from the ad during teardown.
            SplashAd.setSplashInteractionListener(null);
            SplashAd.destroy();
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        showLog(TAG, "isReady");
        return SplashAd != null && SplashAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    /*
     * price 处理
     * */
    private int handlePrice(UMTAdnServerConfig config, PtgSplashAd splashAd) {
        //设置价格上报
        int realPrice = 0;
        try {
            if (config.getBiddingType() == 1) {
                // Bidding type 1 uses the eCPM cast to int; other types, or a throwable from
                // getEcpm, give 0.
                realPrice = (int) splashAd.getEcpm();
                showLog(TAG, "price:" + realPrice);
                return realPrice;
            }
        } catch (Throwable e) {
            showException(e);
        }
        return realPrice;
    }
}
