/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tk.adsdk.lib.interf.PtgInteractionAd;
import com.tk.adsdk.lib.interf.PtgNativeExpressAd;
import com.tk.adsdk.lib.interf.PtgRewardVideoAd;
import com.tk.adsdk.lib.interf.PtgSplashAd;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.AdSlot;

/** Every load answers onError (no fill) on the main thread. */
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

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        noFill(listener);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        noFill(listener);
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        noFill(listener);
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        noFill(listener);
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        noFill(listener);
    }
}
