/*
 * Bridges a MilaVex banner ad into the mediation banner adapter. load builds a request and starts
 * the ad with this object as its listener, and the MilaVex callbacks are forwarded to the base
 * class's call methods. The bid price captured on load success is reused for the win and loss
 * notices. The banner view is fetched lazily and cached. destroy detaches the view and releases
 * the ad, after which isReady reports not ready.
 */
package com.lantedex.adapter.milavex;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.BannerAd;
import com.milavex.sdk.api.BannerAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.banner.api.UMTCustomBannerAdapter;
import com.lantedex.base.DisplayUtil;

/**
 * 广告位类型：banner adapter
 */
public class MilaVexBannerAdapter extends UMTCustomBannerAdapter implements BannerAdListener {

    private static final String TAG = "MilaVexBannerAdapter";

    /**
     * Replaced on each load call and null before load or after destroy. Every use checks for null.
     */
    private BannerAd bannerAd;
    /**
     * Cached by getBannerView and removed from its parent in destroy.
     */
    private View bannerView;

    // 加载成功后的竞价价格，用于 win/loss 通知回填
    private long bidPrice;

    @Override
    public void destroy() {
        // The view is removed from its parent before the reference is dropped, so it does not stay
        // in the layout. Any exception during cleanup is swallowed.
        try {
            if (bannerView != null) {
                ViewParent parent = bannerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            }
            bannerView = null;

            if (bannerAd != null) {
                bannerAd.destroyAd();
                bannerAd = null;
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public View getBannerView() {
        try {
            // Fetched from the ad only once, and later calls return the cached view. Before load,
            // it returns null.
            if (bannerAd != null && bannerView == null) {
                bannerView = bannerAd.getBannerView();
            }
        } catch (Throwable ignored) {
        }
        return bannerView;
    }

    @Override
    public void load(Context context, UMTAdConfig localConfig, UMTAdnServerConfig serverConfig) {
        try {
            // Sizes are converted from dp to pixels. A null config passes 0, which buildRequest
            // leaves unset.
            int width = localConfig == null ? 0 : DisplayUtil.dp2px(localConfig.width);
            int height = localConfig == null ? 0 : DisplayUtil.dp2px(localConfig.height);
            AdRequest request = MilaVexAdapterUtil.buildRequest(localConfig, serverConfig, width, height, getMuteStatus());
            bannerAd = new BannerAd(request, this, true, true);
            bannerAd.loadAd();
        } catch (Throwable e) {
            // Any throw while building the request or starting the load is reported as a load
            // failure with code -1 and the stack trace.
            callLoadFail("-1", Log.getStackTraceString(e));
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean lossFeedBackBean) {
        // The base class is notified first. MilaVex is notified only if an ad object exists.
        super.notifyLoss(lossFeedBackBean);
        if (bannerAd != null) {
            bannerAd.sendLossNotification(MilaVexAdapterUtil.getLossNoticeParam(lossFeedBackBean, bidPrice));
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean winFeedBackBean) {
        super.notifyWin(winFeedBackBean);
        if (bannerAd != null) {
            bannerAd.sendWinNotification(MilaVexAdapterUtil.getWinNoticeParam(winFeedBackBean, bidPrice));
        }
    }

    @Override
    public void onBannerAdLoadSuccess() {
        // Stored before callAdCacheSucc so that notifyWin and notifyLoss send this price as their
        // playPrice fallback.
        bidPrice = bannerAd == null ? 0L : bannerAd.getBidPrice();
        callAdCacheSucc(bidPrice);
    }

    @Override
    public AdnReadyStatus isReady() {
        return bannerAd != null && bannerAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void onBannerAdClick() {
        callAdClick();
    }

    @Override
    public void onBannerAdClosed() {
        callAdDismiss();
    }

    @Override
    public void onBannerAdLoadError(AdError adError) {
        callLoadFail(errorCode(adError), errorMsg(adError));
    }

    @Override
    public void onBannerAdShow() {
        callAdShow();
    }

    @Override
    public void onBannerAdShowError(AdError adError) {
        callAdShowError(errorCode(adError), errorMsg(adError));
    }

    /**
     * A null error maps to code -1 and, in errorMsg, to "unknown error".
     */
    private static String errorCode(AdError e) {
        return e == null ? "-1" : String.valueOf(e.getErrorCode());
    }

    private static String errorMsg(AdError e) {
        return e == null ? "unknown error" : e.getMessage();
    }
}
