/*
 * Loads a single native ad for a placement and hands it to a NativeAdLoadListener2 as a list
 * together with its price. loadAd clears the shared list, creates a NativeAd whose listener does
 * the rest, asks for links to open in the native browser and starts the load. On success the
 * response's width is set to the screen width, or a narrower requested width, before it is wrapped
 * in OctopusNativeAdData and added. A failure code, a null response or an exception during setup
 * all end in onNativeAdFailToLoad. The NativeAd is kept for readiness checks, bid notices and
 * destroyAd.
 */
package com.velrilio.octopus;

import android.content.Context;
import android.util.Log;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.utilities.ViewUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctopusNativeAdapter extends OctopusNativeAdapterBase {
    private final NativeAdLoadListener2 listener;
    private final Context context;
    private static final String tag = "b";
    /**
     * The same list object goes to the listener and out of getAdList, so a later loadAd clears a
     * list that callers received earlier.
     */
    private final List<WMNativeAdData> adList = new ArrayList<>();
    private final WMCustomNativeAdapter adapter;
    /**
     * Null before loadAd and after destroyAd; every method that uses it checks for null.
     */
    private NativeAd nativeAd;


    public OctopusNativeAdapter(Context context, WMCustomNativeAdapter adapter, NativeAdLoadListener2 listener) {
        this.context = context;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(final String placeId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            adList.clear();
            Log.d(tag, "loadAd:" + placeId);
            // The NativeAd is built with the adapter's context; the constructor's context field is
            // used only to work out the width.
            nativeAd = new NativeAd(adapter.getContext(), placeId, new NativeAdListener() {
                @Override
                public void onAdFailed(int code) {
                    Log.d(tag, "onAdFailed:" + code);
                    if (listener != null) {
                        // The SDK code serves as both code and message, so code 3 gives code 3
                        // with message "3".
                        WMAdapterError error = new WMAdapterError(code, String.valueOf(code));
                        listener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onAdLoaded(NativeAdResponse response) {
                    Log.i(tag, "onAdLoaded");

                    if (response == null) {
                        if (listener != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "response is null");
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }

                    // ad_key_width from localExtra is read as dp and converted to px, then used
                    // only if it is positive and narrower than the screen. With a 1080 px screen,
                    // a converted 900 gives 900, while 1200 or 0 leave 1080. Without a context the
                    // width is never set.
                    if (context != null) {
                        Object acceptedWidth = localExtra.get("ad_key_width");
                        int width = ViewUtil.getScreenWidth(context);
                        if (acceptedWidth != null) {
                            int acceptWidthInPx = ViewUtil.dip2px(context, Float.parseFloat(String.valueOf(acceptedWidth)));
                            if (acceptWidthInPx > 0 && acceptWidthInPx < width) {
                                width = acceptWidthInPx;
                            }
                        }

                        response.setAdWidth(width);
                    }

                    OctopusNativeAdData octopusNativeAdData = new OctopusNativeAdData(response, adapter);
                    adList.add(octopusNativeAdData);

                    if (listener != null) {
                        // The price is read from the NativeAd at the moment of success.
                        listener.onNativeAdLoadSuccess(adList,nativeAd.getPrice());
                    }
                }
            });
            nativeAd.openAdInNativeBrowser(true);
            nativeAd.loadAd();
        } catch (Throwable e) {
            if (listener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Ready only while the NativeAd exists and reports itself valid.
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public List<WMNativeAdData> getAdList() {
        return adList;
    }

    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void notifyLoss(double loss, String secPrice, String reason) {
        if (nativeAd != null) {
            // The prices are truncated to int, so 12.9 is sent as 12; after destroyAd no notice is
            // sent.
            nativeAd.sendLossNotice((int) loss, secPrice, reason);
        }
    }

    @Override
    public void notifyWin(double win) {
        if (nativeAd != null) {
            nativeAd.sendWinNotice((int) win);
        }
    }
}
