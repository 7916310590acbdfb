/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.custom;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/** Base of a custom splash network adapter; the WindMill host that listens is not here, so events are logged. */
public abstract class WMCustomSplashAdapter {
    private static final String TAG = "WMCustomSplashAdapter";

    public abstract void loadAd(Context context, ViewGroup adContainer, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void destroyAd();

    /** 1 = client bidding; set by the host from its server config. */
    public int getBiddingType() {
        return 0;
    }

    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
        Log.d(TAG, "bidding " + (win ? "win " : "loss ") + price);
    }

    public void callLoadSuccess() {
        Log.d(TAG, "load success");
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        Log.d(TAG, "bid " + price.price);
    }

    public void callLoadFail(WMAdapterError error) {
        Log.d(TAG, "load fail " + error);
    }

    public void callSplashAdShow() {
        Log.d(TAG, "show");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        Log.d(TAG, "show error " + error);
    }

    public void callSplashAdClick() {
        Log.d(TAG, "click");
    }

    public void callSplashAdClosed() {
        Log.d(TAG, "closed");
    }
}
