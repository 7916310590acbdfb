package com.anythink.network.youtui;

import android.app.Activity;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.seldenix.ssp.ad.api.SAAllianceAd;

import java.util.List;
import java.util.Map;

/**
 * One native load of the YouTui network. Express loads report their wrappers once with the data
 * and again with the ones that rendered; prices are RMB cents.
 */
public abstract class YtATNativeAd {

    public interface AdListener {
        void onNativeAdFailToLoad(String errorCode, String errorMsg);

        void onNativeAdDataLoaded(List<CustomNativeAd> nativeAdDataList, Object rawObject, long ecpm);

        void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object rawObject, long ecpm);
    }

    public abstract void loadAd(Activity activity, SAAllianceAd saAllianceAd, String unitId, String userId, String extraInfo,
                                Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract void destroy();
}
