/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

public interface UMTRewardAdListener {
    void onAdLoaded(UMTRewardAd ad);

    void onError(UMTErrorInfo errorInfo);

    void onAdShow(UMTRewardAd ad);

    void onAdClick(UMTRewardAd ad);

    void onAdDismiss(UMTRewardAd ad);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(UMTErrorInfo errorInfo);

    void onVideoSkip();

    void onRewardVerify();
}
