/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

public abstract class UMTSplashAdListener {
    public abstract void onAdStart(UMTAdSession<UMTSplashAd> session);

    public abstract void onAdLoaded(UMTSplashAd ad);

    public abstract void onAdShow(UMTSplashAd ad);

    public abstract void onAdClick(UMTSplashAd ad);

    public abstract void onAdDismiss(UMTSplashAd ad);

    public abstract void onError(UMTErrorInfo errorInfo);

    public abstract void onShowError(UMTErrorInfo errorInfo);
}
