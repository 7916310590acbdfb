/*
 * Bridges one splash ad slot from the SAAllianceAd SDK into the UMTCustomSplashAdapter callbacks.
 * load builds request parameters from the ad config and server slot, creates an SAAllianceAd and
 * requests a splash ad. Its listener either stores the returned SASplashAd and reports a cached
 * ad, with a price under bidding type 1, or reports a load failure. show only works after a
 * successful load: it attaches a listener that forwards show, click and dismiss events, then asks
 * the SDK to display into the given container. destroy releases the splash ad and drops both
 * references.
 */
package com.seldenix.ssp.adapter.lantedex.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.lanlevio.adapter.lemon.AdListenerDefaults;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import java.util.HashMap;

public class YTCustomerSplashAdapter extends UMTCustomSplashAdapter {

    /**
     * Created in load and needed by show to display the ad; cleared by destroy.
     */
    private SAAllianceAd saAllianceAd;
    /**
     * Set only when a load succeeds with a non-null ad; show does nothing while it is null.
     */
    private SASplashAd splashAd;

    private String TAG = "Adapter";

    /**
     * With bidding type 1, the ad's eCPM string is passed on as the bid price, rounded to the
     * nearest long, e.g. "350" gives 350. A missing or unparsable eCPM is reported as a load failure.
     */
    private void callLoadSuccess(int biddingType, String ecpm) {
        if (biddingType == 1) {
            long price;
            try {
                price = Math.round(Double.parseDouble(ecpm));
            } catch (NumberFormatException | NullPointerException e) {
                callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                return;
            }
            // A fractional eCPM is rounded before caching, e.g. "12.6" is reported as a price of
            // 13.
            callAdCacheSucc(price);
        } else {
            // Any bidding type other than 1 reports the cached ad without a price, and the eCPM is
            // never read.
            callAdCacheSucc();
        }
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            // The SDK ad is destroyed before the reference is dropped, so a second destroy call
            // finds null and does nothing.
            splashAd.destroy();
            splashAd = null;
        }
        if (saAllianceAd != null) {
            saAllianceAd = null;
        }
    }

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnServerConfig) {
        SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
        allianceAdParams.setExpressViewAcceptedWidth(adConfig.width);
        allianceAdParams.setExpressViewAcceptedHeight(adConfig.height);
        allianceAdParams.setPosId(adnServerConfig.getAdnSlotId());

        // A non-Activity context, such as an application context, leads to null being passed to
        // the SDK in place of an Activity.
        if (context instanceof Activity) {
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        } else {
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(null);
        }

        // The fetch timeout from the ad config goes to the SDK; when it elapses, onTimeOut reports
        // a failure with code -1.
        saAllianceAd.loadSASplashAd(allianceAdParams, null, adConfig.fetchAdTimeOut, new SASplashAdLoadListener() {
            @Override
            public void onTimeOut() {
                callLoadFail("-1", "Splash ad Timo Out");
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onSplashAdLoad(SASplashAd ad) {
                Log.d(TAG, "onSplashAdLoad");
                // A load callback without an ad counts as a failure, so splashAd stays unset and a
                // later show stays a no-op.
                if (ad == null) {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                    return;
                }

                splashAd = ad;
                callLoadSuccess(adnServerConfig.getBiddingType(), splashAd.getECPM());
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: code" + code + " msg:" + message);
                callLoadFail(String.valueOf(code), message);
            }
        });
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // Without a completed load there is nothing to show, and no callback is raised.
        if (saAllianceAd == null || splashAd == null) return;
        // The listener is attached before showSplash, so events from display onward reach the
        // callbacks below.
        splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                callAdShow();
            }

            @Override
            public void onAdClick() {
                callAdClick();
            }

            @Override
            public void onAdTimeOver() {
                // 2: dismissed by skip, 1: dismissed by countdown
                if (getDismissType() != 2) {
                    setDismissType(1);
                }
                callAdDismiss();
            }

            @Override
            public void onDownloadTipDialogShow() {
                AdListenerDefaults.onDownloadTipDialogShow(this);
            }

            @Override
            public void onDownloadTipDialogClose() {
                AdListenerDefaults.onDownloadTipDialogClose(this);
            }

            @Override
            public void onAdDetailsActivityShow() {
                AdListenerDefaults.onAdDetailsActivityShow(this);
            }

            @Override
            public void onAdDetailsActivityClose() {
                AdListenerDefaults.onAdDetailsActivityClose(this);
            }


            @Override
            public void onAdShakeData(HashMap hashMap) {
                AdListenerDefaults.onAdShakeData(this, hashMap);
            }

            @Override
            public void onAdSkip() {
                // The dismiss type is set before callAdDismiss, in the same order as in
                // onAdTimeOver.
                setDismissType(2);
                callAdDismiss();
            }
        });

        saAllianceAd.showSplash(viewGroup);
    }

    @Override
    public AdnReadyStatus isReady() {
        // A fixed ADN_NO_API status is returned whatever the load state.
        return AdnReadyStatus.ADN_NO_API;
    }
}
