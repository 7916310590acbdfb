package com.anythink.network.fanwei;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;
import java.util.Map;

/**
 * One native load of the FanWei network. The result goes to its AdListener with the raw SDK ad
 * and the eCPM in RMB cents.
 */
public abstract class FwATNativeAd {

    public interface AdListener {
        void onNativeAdFailToLoad(String errorCode, String errorMsg);

        void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object rawObject, double ecpm);
    }

    public abstract void loadAd(Context context, String unitId, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract void destroy();
}
