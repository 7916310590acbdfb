/*
 * Loads and shows a BeiZi interstitial ad for the mediation layer. load checks the slot ID, builds
 * the InterstitialAd with a listener that forwards load, show, click, close and failure events to
 * the base class callbacks, and then starts the request. show, isReady, notifyWin and notifyLoss
 * all act on that same mInterstitialAd, so they only work after load has created it and before
 * destroy clears it. Bidding results are turned into maps by BZInitManager before being sent to
 * the ad.
 */
package com.lantedex.network.beizi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import java.util.Map;

public class BZInterstitialAdapter extends UMTCustomInterstitialAdapter {

    /**
     * Holds the ad from the latest load until destroy; the listener and all later calls read it
     * from here.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customAdnServerConfig) {
        try {
            String slotId = customAdnServerConfig.getAdnSlotId();
            if (TextUtils.isEmpty(slotId)) {
                callLoadFail("2001", "slotId is null");
                return;
            }

            // The timeout defaults to 5000 and is replaced only by a positive configured value, so
            // a fetchAdTimeOut of 0 or -1 keeps 5000.
            int fetchAdTimeOut = 5000;
            if (adConfig != null) {
                fetchAdTimeOut = adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5000;
            }
            mInterstitialAd = new InterstitialAd(context, slotId, new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                    showLog("BZUBixAdapter", "BZInterstitialAdapter onAdLoaded");
                    // status is the inherited loaded flag, and it is set before the success
                    // callbacks run.
                    status = 1;
                    int biddingType = customAdnServerConfig.getBiddingType();
                    // With biddingType 1, the ad's eCPM is passed with both the load and cache
                    // success calls so the mediation layer can rank it; other types report success
                    // without a price.
                    if (biddingType == 1) {
                        if (mInterstitialAd != null) {
                            callAdDataLoadSucc(mInterstitialAd.getECPM());
                            callAdCacheSucc(mInterstitialAd.getECPM());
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
                    showLog("BZUBixAdapter", "BZInterstitialAdapter onAdShown");
                    callAdShow();

                }

                @Override
                public void onAdFailed(int errorCode) {
                    showLog("BZUBixAdapter", "BZInterstitialAdapter onAdFailed: " + errorCode);
                    callLoadFail(String.valueOf(errorCode), String.valueOf(errorCode));
                }

                @Override
                public void onAdClosed() {
                    showLog("BZUBixAdapter", "BZInterstitialAdapter onAdClosed");
                    callAdDismiss();

                }

                @Override
                public void onAdClick() {
                    showLog("BZUBixAdapter", "BZInterstitialAdapter onAdClick");
                    callAdClick();
                }
            }, fetchAdTimeOut, 0);

            // The request starts only after the field is assigned, so onAdLoaded can read
            // mInterstitialAd's eCPM in the bidding branch.
            mInterstitialAd.loadAd();

        } catch (Exception e) {
            // Any exception while building or loading becomes load failure 2004 instead of
            // propagating.
            callLoadFail("2004", e.getMessage());
        }
    }

    @Override
    public void show(Activity activity) {
        showLog("BZUBixAdapter", "show");
        // Show errors are split by code: 2002 when there is no ad (load never created it or
        // destroy cleared it), 2003 when the SDK reports it invalid, and 2004 when showAd throws.
        if (mInterstitialAd == null) {
            callAdShowError("2002", "BZInterstitialAdapter interstitialAd is null");
            return;
        }

        if (!mInterstitialAd.isValid()) {
            callAdShowError("2003", "BZInterstitialAdapter interstitialAd is not valid");
            return;
        }

        try {
            mInterstitialAd.showAd(activity);
        } catch (Exception e) {
            callAdShowError("2004", e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // The field is cleared after the SDK destroy so later show, isReady and notify calls see
        // null.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = null;
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad exists and the SDK still reports it valid, the same test that show
        // applies.
        if (mInterstitialAd != null && mInterstitialAd.isValid()) {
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
            if (mInterstitialAd == null) {
                return;
            }
            Map<String, String> map = BZInitManager.getWinInfo(feedBackBean, mInterstitialAd.getECPM());
            if (map == null) {
                return;
            }
            mInterstitialAd.sendWinNotificationWithInfo(map);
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
            if (mInterstitialAd == null) {
                return;
            }
            Map<String, String> map = BZInitManager.getLossInfo(feedBackBean);
            if (map == null) {
                return;
            }
            mInterstitialAd.sendLossNotificationWithInfo(map);
        } catch (Exception e) {

        }
    }
}
