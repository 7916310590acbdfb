/*
 * Defines the contract shared by the native ad loaders: start a load, report its outcome through
 * NativeAdLoadListener2 as a list and a price or as an error, then check readiness, send bid
 * notices and destroy.
 */
package com.velrilio.octopus;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract  class OctopusNativeAdapterBase {
    public interface NativeAdLoadListener2 {/**
         * on ad load success
         *
         * @param adDataList ad list
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> adDataList, Object price);

        /**
         * ad load fail
         */
        void onNativeAdFailToLoad(WMAdapterError error);
    }


    public abstract void loadAd( String slotId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract List<WMNativeAdData> getAdList();

    public abstract void destroyAd();

    /**
     * The prices come as doubles; implementations decide how to convert them.
     */
    public abstract void notifyLoss(double loss, String secPrice, String reason);

    public abstract void notifyWin(double win);
}
