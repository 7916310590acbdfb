/* Stand-in for the PTG ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.ptg.adsdk.lib.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

/** Loads with a context and a slot get a blank ad; splash loads and the rest answer onError (no fill). */
public class PtgAdNative {
    public interface ErrorListener {
        void onError(AdError adError);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    public interface InteractionExpressAdListener extends ErrorListener {
        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onRewardVideoCached(PtgRewardVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();
    }

    private static void noFill(ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(AdError.NO_FILL, "no fill")));
    }

    /** Answers on the main thread: the blank ad for a slot, else no fill. */
    private static void load(Context context, AdSlot slot, ErrorListener listener, Runnable loaded) {
        if (context == null || TextUtils.isEmpty(slot.getPtgSlotId())) {
            noFill(listener);
        } else {
            new Handler(Looper.getMainLooper()).post(loaded);
        }
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(context, slot, listener);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        load(context, slot, listener, () -> listener.onNativeExpressAdLoad(new PtgNativeExpressAd.Blank(context)));
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        load(context, slot, listener, () -> listener.onInteractionAdLoad(new PtgInteractionAd.Blank()));
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        load(context, slot, listener, () -> listener.onRewardVideoAdLoad(new PtgRewardVideoAd.Blank()));
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        noFill(listener);
    }
}
