/*
 * Bridges a splash SDK to the custom splash adapter base class. load builds a slot sized from the
 * ad config and starts a SplashAdEventLoader on the main thread, whose callbacks report load,
 * cache and failure results upward. onRenderSuccess keeps the rendered ad in SplashAd and attaches
 * the interaction listener; isReady checks that ad, and show places it in the given container. The
 * inherited status field, set to 1 on load success and to 5 on show, decides in onAdFail which
 * failure is reported.
 */
package com.lantedex.network.meishu;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener;
import com.meishu.sdk.core.ad.splash.SplashInteractionListener;
import com.meishu.sdk.core.utils.AdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.DisplayUtil;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.lantedex.utils.BaseUtils;

public class MeiShuSplashAdapter extends UMTCustomSplashAdapter {

    private static final String TAG = "MeiShuSplashAdapter";

    /**
     * Assigned only in onRenderSuccess and null until an ad has rendered; in that case show does
     * nothing beyond raising status.
     */
    private ISplashAd SplashAd;

    private SplashAdEventLoader mSplashAdEventLoader;


    @Override
    public void destroy() {
        try {
            showLog(TAG, "destroy");
            if (mSplashAdEventLoader != null) {
                // Nothing is torn down before the first load; SDK exceptions are caught and passed
                // to showException.
                mSplashAdEventLoader.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        showLog(TAG, "isReady");
        if (SplashAd != null && SplashAd.isAdValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }


    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "---prepare show ad =" + (SplashAd != null));

        // Raised before showAd, so any onAdFail after this point is reported as a show error.
        status = 5;
        if (SplashAd != null) {
            SplashAd.showAd(container);
        }
    }

    /**
     * Attached to each rendered ad before cache success is reported. Skip and countdown end only
     * record a dismiss type, 2 and 1 respectively; the dismissal itself is reported from
     * onAdClosed.
     */
    private void setSplashInteractionListener(final ISplashAd ad) {
        ad.setInteractionListener(new SplashInteractionListener() {
            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdClosed() {
                showLog(TAG, "onAdClosed");
                callAdDismiss();
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onSkip() {
                showLog(TAG, "onSkip");
                setDismissType(2);

            }

            @Override
            public void onTimeOver() {
                showLog(TAG, "onTimeOver");
                setDismissType(1);
            }


            // Countdown ticks are only logged and not forwarded.
            @Override
            public void onTick(long millisUntilFinished) {
                showLog(TAG, "onTick: " + millisUntilFinished);
            }
        });
    }


    @Override
    public void load(Context context, final UMTAdConfig adFormatConfig, final UMTAdnServerConfig customConfig) {

        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {

                showLog(TAG, "load ad config:" + customConfig.toString());
                // Width and height from the ad config are treated as dp and converted to pixels.
                // Exactly one ad is requested, with SDK auto-render turned on.
                MsAdSlot.Builder builder = new MsAdSlot.Builder()
                        .setPid(customConfig.getAdnSlotId())
                        .setWidth(DisplayUtil.dp2px(adFormatConfig.width))
                        .setHeight(DisplayUtil.dp2px(adFormatConfig.height))
                        .setFetchCount(1)
                        .setAutoRender(true);
                // mute status 3 leaves sound on, any other value above 1 mutes
                if (getMuteStatus() > 1) {
                    boolean mute = getMuteStatus() != 3;
                    builder.setVideoMute(mute);
                }

                MsAdSlot slot = builder.build();
                mSplashAdEventLoader = new SplashAdEventLoader(context, slot,
                        new SplashAdLoadListener() {

                            @Override
                            public void onLoadFail(AdError adError) {
                                showLoge(TAG, "onLoadFail:code:" + adError.getCode() + "   msg:" + adError.getMessage());
                                callLoadFail(String.valueOf(adError.getCode()), adError.getMessage());
                            }

                            @Override
                            public void onAdFail(ISplashAd ad, AdError adError, int i) {
                                showLoge(TAG, "onAdFail:code:" + adError + "   msg:" + adError.getMessage());
                                // Status 5 or more (after show) reports a show error, 1 to 4
                                // (after load success) a cache failure, and anything lower a load
                                // failure. For example, status 1 after onLoadSuccess maps to
                                // callAdCacheFail.
                                if (status >= 5) {
                                    callAdShowError(String.valueOf(adError.getCode()), adError.getMessage());
                                } else if (status >= 1) {
                                    callAdCacheFail(String.valueOf(adError.getCode()), adError.getMessage());
                                } else {
                                    callLoadFail(String.valueOf(adError.getCode()), adError.getMessage());
                                }
                            }

                            @Override
                            public void onLoadSuccess(ISplashAd ad) {
                                status = 1;

                                // Bidding type 1 passes the price derived from the ecpm,
                                // defaulting to 0 when the data or ecpm is missing; other bidding
                                // types report without a price.
                                if (customConfig.getBiddingType() == 1) {

                                    int price = 0;
                                    if (ad.getData() != null && !TextUtils.isEmpty(ad.getData().getEcpm())) {
                                        price = getIntegerPrice(ad.getData().getEcpm());
                                        showLog(TAG, "onLoadSuccess price" + price);
                                    }
                                    callAdDataLoadSucc(price);
                                } else {
                                    callAdDataLoadSucc();
                                }
                            }

                            @Override
                            public void onRenderSuccess(ISplashAd ad) {
                                showLog(TAG, "onRenderSuccess");
                                // The ad is stored before the listener is attached and cache
                                // success is reported, so isReady can answer ready as soon as the
                                // base class learns of it.
                                SplashAd = ad;
                                setSplashInteractionListener(ad);
                                // Repeats the load-success price rule, so the cache report carries
                                // the same price.
                                if (customConfig.getBiddingType() == 1) {

                                    int price = 0;
                                    if (ad.getData() != null && !TextUtils.isEmpty(ad.getData().getEcpm())) {
                                        price = getIntegerPrice(ad.getData().getEcpm());
                                        showLog(TAG, "onRenderSuccess price" + price);
                                    }
                                    callAdCacheSucc(price);
                                } else {
                                    callAdCacheSucc();
                                }

                            }
                        }, 3000);
                mSplashAdEventLoader.loadAd();
            }
        });

    }

}
