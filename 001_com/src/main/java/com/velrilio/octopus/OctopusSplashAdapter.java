/*
 * Connects a SplashAd to the mediation splash adapter. loadAd reads the placement id from
 * serverExtra, builds the SplashAd and maps each listener event onto the parent's call methods.
 * showAd puts the ad into the given container, notifyBiddingResult sends a win or loss notice with
 * the price, and destroyAd releases the ad. Load problems are reported through callLoadFail and
 * show problems through callSplashAdShowError.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OctopusSplashAdapter extends WMCustomSplashAdapter {
    private final String tag = getClass().getSimpleName();
    /**
     * Null until loadAd builds it and again after destroyAd; showAd, isReady and
     * notifyBiddingResult all check for null.
     */
    private SplashAd splashAd = null;

    @Override
    public void destroyAd() {
        if(this.splashAd != null) {
            this.splashAd.destroy();
            this.splashAd = null;
        }

    }

    @Override
    public void loadAd(Context context, ViewGroup adContainer, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A null context fails the load at once, before any SplashAd is built.
            if (context == null) {
                this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            // A missing or non-string value here reaches the catch below as an exception, or
            // becomes a null placement id.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(this.tag, "loadAd " + placementId);

            SplashAdListener splashAdListener = new SplashAdListener() {
                public void onAdClicked() {
                    Log.d(OctopusSplashAdapter.this.tag, "onAdClicked");
                    OctopusSplashAdapter.this.callSplashAdClick();
                }

                public void onAdClosed() {
                    Log.d(OctopusSplashAdapter.this.tag, "onAdClosed");
                    OctopusSplashAdapter.this.callSplashAdClosed();
                }

                // The cache result is only logged and changes no state.
                public void onAdCacheLoaded(boolean success) {
                    Log.d(OctopusSplashAdapter.this.tag, "onAdCacheLoaded");
                }

                public void onAdFailedToLoad(int code) {
                    Log.d(OctopusSplashAdapter.this.tag, "onAdFailedToLoad:" + code);
                    // The code doubles as the message, so code 4 gives code 4 with message "4".
                    WMAdapterError error = new WMAdapterError(code, String.valueOf(code));
                    OctopusSplashAdapter.this.callLoadFail(error);
                }

                public void onAdLoaded() {
                    Log.d(OctopusSplashAdapter.this.tag, "onAdLoaded");
                    // With bidding type 1 the price is reported first, then the load success, so
                    // the bid is known by the time the load is marked done.
                    if (OctopusSplashAdapter.this.getBiddingType() == 1) {
                        BidPrice bidPrice = new BidPrice(String.valueOf(OctopusSplashAdapter.this.splashAd.getPrice()));
                        OctopusSplashAdapter.this.callLoadBiddingSuccess(bidPrice);
                    }

                    OctopusSplashAdapter.this.callLoadSuccess();
                }

                public void onAdShown() {
                    Log.d(OctopusSplashAdapter.this.tag, "onAdShown");
                    OctopusSplashAdapter.this.callSplashAdShow();
                }

                public void onAdTick(long tick) {
                }
            };
            // Assigned only after the listener exists, and onAdLoaded reads the price from this
            // field.
            this.splashAd = new SplashAd(context, placementId, splashAdListener);
            this.splashAd.openAdInNativeBrowser(true);
        } catch (Exception e) {
            this.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * The parent is told first; a notice is sent only while a SplashAd exists.
     */
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        super.notifyBiddingResult(win, price, extra);
        if (null != splashAd) {
            if (win) {
                // The price string is parsed and truncated, so "12.5" is sent as 12; a string that
                // is not a number throws here.
                splashAd.sendWinNotice((int) Double.parseDouble(price));
            } else {
                // A loss sends the same truncated price along with fixed code and reason strings.
                splashAd.sendLossNotice((int) Double.parseDouble(price), "1002", "OTHER");
            }
        }
    }


    @Override
    public boolean isReady() {
        // Ready only while the ad exists and reports itself valid.
        return this.splashAd != null && this.splashAd.isValid();
    }


    public void showAd(Activity activity, ViewGroup adContainer, Map<String, Object> localExtra) {
        try {
            if (null != splashAd) {
                // Any exception from showing is reported as a show error carrying its message.
                splashAd.showAd(adContainer);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
