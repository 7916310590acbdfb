/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.custom;

import android.content.Context;
import android.util.Log;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

/** A custom native network adapter as the WindMill host gives it to the network's ads. */
public abstract class WMCustomNativeAdapter {
    private static final String TAG = "WMCustomNativeAdapter";
    private final Context context;
    private final int channelId;

    protected WMCustomNativeAdapter(Context context, int channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public Context getContext() {
        return context;
    }

    public int getChannelId() {
        return channelId;
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return new AdInfo(channelId);
    }

    public void callNativeAdShow(WMNativeAdData adData) {
        Log.d(TAG, "show");
    }

    public void callNativeAdClick(WMNativeAdData adData) {
        Log.d(TAG, "click");
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
        Log.d(TAG, "show error " + error);
    }
}
