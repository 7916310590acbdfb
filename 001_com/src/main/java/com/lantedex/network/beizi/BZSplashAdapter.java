/*
 * Loads a BeiZi splash ad sized in dp and shows it in a container the caller supplies. load
 * resolves the slot ID, the size and the timeout, creates the SplashAd with a listener that
 * forwards events to the base class, and starts loading. The local status flag is set when the ad
 * loads and decides whether a later failure counts as a cache failure or a load failure. show,
 * isReady and the bidding notifications all use mSplashAd and do nothing after destroy clears it,
 * and win and loss maps come from BZInitManager.
 */
package com.lantedex.network.beizi;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import java.util.Map;

public class BZSplashAdapter extends UMTCustomSplashAdapter {

    private SplashAd mSplashAd;
    /**
     * Starts at 0 and becomes 1 in onAdLoaded; it is this class's own field, and this class never
     * sets it back to 0.
     */
    private int status;

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customAdnServerConfig) {
        try {
            // 开屏需判断广告位ID不为空或者null
            final String slotId = customAdnServerConfig.getAdnSlotId();
            if (TextUtils.isEmpty(slotId)) {
                callLoadFail("2001", "slotId is null");
                return;
            }

            // A missing config gives 0 for width and height, and the checks below replace 0 with
            // the screen size in dp.
            int width = adConfig != null ? adConfig.width : 0;
            int height = adConfig != null ? adConfig.height : 0;
            // The timeout defaults to 5000 and is replaced only by a positive configured value.
            int fetchAdTimeOut = 5000;
            if (adConfig != null) {
                fetchAdTimeOut = adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5000;
            }
            // A non-positive size falls back to the full screen; for example, 1080 px wide at
            // density 3.0 gives 360 dp.
            if (width <= 0) {
                width = getScreenWidthDp(context);
            }
            if (height <= 0) {
                height = getScreenHeightDp(context);
            }

            mSplashAd = new SplashAd(context, null, slotId, new AdListener() {
                @Override
                public void onAdClicked() {
                    showLog("BZUBixAdapter", "BZSplashAdapter onAdClicked");
                    callAdClick();
                }

                @Override
                public void onAdClosed() {
                    showLog("BZUBixAdapter", "BZSplashAdapter onAdClosed");
                    // The dismiss type is set before callAdDismiss so the base class already has
                    // it when the dismissal is reported.
                    setDismissType(0);
                    callAdDismiss();
                }

                // A failure after onAdLoaded has set status to 1 is reported as a cache failure;
                // before that, it is a load failure. Both use the error code as both code and
                // message.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    showLog("BZUBixAdapter", "BZSplashAdapter onAdFailedToLoad: " + errorCode);
                    // 填入错误码和错误信息
                    if (status == 1) {
                        callAdCacheFail(String.valueOf(errorCode), String.valueOf(errorCode));
                    } else {
                        callLoadFail(String.valueOf(errorCode), String.valueOf(errorCode));
                    }
                }

                @Override
                public void onAdLoaded() {
                    showLog("BZUBixAdapter", "BZSplashAdapter onAdLoaded");
                    // 标记为已加载
                    status = 1;
                    int biddingType = customAdnServerConfig.getBiddingType();
                    // With biddingType 1, the ad's eCPM accompanies both the load and cache
                    // success calls; other types report success without a price.
                    if (biddingType == 1) {
                        if (mSplashAd != null) {
                            callAdDataLoadSucc(mSplashAd.getECPM());
                            callAdCacheSucc(mSplashAd.getECPM());
                        } else {
                            callAdDataLoadSucc();
                            callAdCacheSucc();
                        }
                    } else {
                        callAdDataLoadSucc();
                        callAdCacheSucc();
                    }
                }

                @Override
                public void onAdShown() {
                    showLog("BZUBixAdapter", "BZSplashAdapter onAdShown");
                    callAdShow();

                }

                // Countdown ticks are ignored, so the mediation layer receives no per-tick events.
                @Override
                public void onAdTick(long l) {

                }
            }, fetchAdTimeOut);

            // 加载广告
            mSplashAd.loadAd(width, height);

        } catch (Exception e) {
            // The message is prefixed so that load exceptions from this adapter can be told apart
            // from SDK error codes.
            callLoadFail("2004", "BZSplashAdapter load exception: " + e.getMessage());
        }
    }

    @Override
    public void show(ViewGroup container) {
        showLog("BZUBixAdapter", "show");
        // Show errors are split by code: 2002 when there is no ad, 2003 when the SDK reports it
        // invalid, and 2004 when show throws.
        if (mSplashAd == null) {
            callAdShowError("2002", "BZSplashAdapter splashAd is null");
            return;
        }

        if (!mSplashAd.isValid()) {
            callAdShowError("2003", "BZSplashAdapter splashAd is not valid");
            return;
        }

        try {
            mSplashAd.show(container);
        } catch (Exception e) {
            callAdShowError("2004", e.getMessage());
        }

    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            // cancel(null) is the teardown call here; the field is then cleared so later calls see
            // null.
            mSplashAd.cancel(null);
        }
        mSplashAd = null;
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad exists and the SDK still reports it valid, the same test that show
        // applies.
        if (mSplashAd != null && mSplashAd.isValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    /**
     * Reports a bidding win with this ad's eCPM as winPrice. Nothing is sent when the ad or the
     * feedback bean is null, and exceptions are caught here.
     */
    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        try {
            if (mSplashAd == null) {
                return;
            }
            Map<String, String> map = BZInitManager.getWinInfo(feedBackBean, mSplashAd.getECPM());
            if (map == null) {
                return;
            }
            mSplashAd.sendWinNotificationWithInfo(map);
        } catch (Exception e) {

        }
    }

    /**
     * Reports a bidding loss with the map from getLossInfo; this is skipped when the ad or the
     * feedback bean is null.
     */
    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        try {
            if (mSplashAd == null) {
                return;
            }
            Map<String, String> map = BZInitManager.getLossInfo(feedBackBean);
            if (map == null) {
                return;
            }
            mSplashAd.sendLossNotificationWithInfo(map);
        } catch (Exception e) {

        }
    }

    /**
     * Screen height in dp, used only when no positive height is configured.
     */
    private int getScreenHeightDp(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
    }

    private int getScreenWidthDp(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Converts pixels to dp, rounding to the nearest whole number: 1080 / 3.0 + 0.5 = 360.5, which
     * truncates to 360. A density of zero or less is treated as 1 so the division uses a positive
     * scale.
     */
    private int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }
}
