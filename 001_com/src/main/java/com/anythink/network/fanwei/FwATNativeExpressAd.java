/*
 * Loads one native ad from the external SDK and hands the result back through an AdListener.
 * loadAd works out the accepted size in dp from the screen width or from the key_width and
 * key_height extras, then builds a slot that carries the self-render flag. On load it wraps the
 * SDK ad as a feed ad or an express ad, depending on what the ad itself reports. Success passes a
 * one-element list, the raw ad and its eCPM, and every failure path goes to onNativeAdFailToLoad.
 */
package com.anythink.network.fanwei;

import android.content.Context;

import com.tk.adsdk.lib.PtgAdSdk;
import com.tk.adsdk.lib.interf.PtgNativeExpressAd;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.AdSlot;
import com.tk.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FwATNativeExpressAd extends FwATNativeAd {

    private final String tag = FwATNativeExpressAd.class.getSimpleName();

    private final AdListener listener;
    boolean bidding;

    /**
     * Only sent as part of the request; the wrapper chosen on load follows the returned ad's own
     * isSelfRender, not this field.
     */
    private final boolean selfRender;


    public FwATNativeExpressAd(boolean isSelfRender, boolean isC2SBidding, AdListener adListener) {
        listener = adListener;

        bidding = isC2SBidding;

        selfRender = isSelfRender;

    }

    @Override
    public void loadAd(Context context, String unitId, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try {
            // The default width is the full screen width in dp, and a height of 0 stays unless
            // key_height is supplied.
            int width = pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
            int height = 0;
            // A missing or non-integer key_width is ignored and the screen width is kept; for
            // example, "1080" at density 3.0 becomes 360 dp.
            try {
                if (localExtras.containsKey("key_width")) {
                    width = pxToDp(context, Integer.parseInt(localExtras.get("key_width").toString()));
                }
            } catch (Throwable tr) {
            }

            try {
                if (localExtras.containsKey("key_height")) {
                    height = pxToDp(context, Integer.parseInt(localExtras.get("key_height").toString()));
                }
            } catch (Throwable tr) {
            }

            AdSlot slot = new AdSlot.Builder()
                    .setPtgSlotId(unitId)
                    .setExpressViewAcceptedDpSize(width, height)
                    .setSelfRender(selfRender)
                    .build();

            PtgAdSdk.get().loadNativeExpressAd(context, slot, new PtgAdNative.NativeExpressAdListener() {

                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                    // do/while(false) lets the null case break out without running the success
                    // path.
                    do {
                        if (ad == null) {
                            if (listener != null) {
                                listener.onNativeAdFailToLoad("", "onAdLoaded view is null");
                            }
                            break;
                        }


                        List resultAds = new ArrayList<>();

                        Object fwNativeAd;

                        if (ad.isSelfRender()) {
                            fwNativeAd = new FwATFeedAd(ad);
                        } else {
                            fwNativeAd = new FwATExpressAd(ad);
                        }

                        resultAds.add(fwNativeAd);

                        // The eCPM is passed through unchecked, so a zero or negative price
                        // reaches the listener as-is.
                        long price = 0;
                        price = ad.getEcpm();

                        // With a null listener the loaded ad is silently dropped.
                        if (listener != null) {
                            listener.onNativeAdLoadSuccess(resultAds, ad, price);
                        }


                    } while (false);

                }

                @Override
                public void onError(AdError adError) {
                    if (listener != null) {
                        if (adError != null) {
                            listener.onNativeAdFailToLoad(String.valueOf(adError.getErrorCode()), adError.getMessage());
                        } else {
                            listener.onNativeAdFailToLoad("", "onError adError is null");
                        }


                    }
                }

            });

        } catch (Throwable e) {
            // Exceptions from size parsing, slot building or the load call are reported as load
            // failures.
            if (listener != null) {
                listener.onNativeAdFailToLoad("", "loadAd with exception:" + e.getMessage());
            }

        }


    }

    @Override
    public void destroy() {

    }

    /**
     * Rounds to the nearest dp: 1080 px at density 2.75 gives 392.7 + 0.5, which truncates to 393.
     * A non-positive density is treated as 1, so the division never uses zero.
     */
    private static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }

}
