/*
 * Loads a single native ad through the same steps as OctopusNativeAdapter, but holds no context
 * and never sets the response's width. loadAd clears the shared list, creates a NativeAd with a
 * listener, asks for links to open in the native browser and starts the load. Success wraps the
 * response in OctopusNativeAdData and reports the list with its price. A failure code, a null
 * response or an exception during setup all reach onNativeAdFailToLoad.
 */
package com.velrilio.octopus;

import android.util.Log;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctopusNativeAdapterLite extends OctopusNativeAdapterBase {
    private final NativeAdLoadListener2 listener;
    private static final String tag = "d";
    /**
     * Passed to the listener and returned by getAdList as the same object, so the next loadAd
     * empties lists handed out earlier.
     */
    private final List<WMNativeAdData> adList = new ArrayList<>();
    private final WMCustomNativeAdapter adapter;
    /**
     * Null before loadAd and after destroyAd; the other methods check for that.
     */
    private NativeAd nativeAd;


    public OctopusNativeAdapterLite(WMCustomNativeAdapter adapter, NativeAdLoadListener2 listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void loadAd(final String placeId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            adList.clear();
            Log.d(tag, "loadAd:" + placeId);
            nativeAd = new NativeAd(adapter.getContext(), placeId, new NativeAdListener() {
                @Override
                public void onAdFailed(int code) {
                    Log.i(tag, "onAdFailed:" + code);
                    if (listener != null) {
                        // The code doubles as the message, so code 7 gives code 7 with message
                        // "7".
                        WMAdapterError error = new WMAdapterError(code, String.valueOf(code));
                        listener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onAdLoaded(NativeAdResponse response) {
                    Log.i(tag, "onAdLoaded");

                    // A null response is reported as a load error using the adapter load code.
                    if (response == null) {
                        if (listener != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "response is null");
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }

                    OctopusNativeAdData octopusNativeAdData = new OctopusNativeAdData(response, adapter);
                    adList.add(octopusNativeAdData);

                    // The listener gets the whole list, which holds only this response because
                    // loadAd cleared it.
                    if (listener != null) {
                        listener.onNativeAdLoadSuccess(adList,nativeAd.getPrice());
                    }
                }
            });
            nativeAd.openAdInNativeBrowser(true);
            nativeAd.loadAd();
        } catch (Throwable e) {
            // Any Throwable from building or starting the NativeAd is reported, not rethrown.
            if (listener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }

    @Override
    public boolean isReady() {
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
            // Prices are truncated, so 8.6 becomes 8; calls after destroyAd do nothing.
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
