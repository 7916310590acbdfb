/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    private final SplashAdListener listener;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onSplashAdLoadFail(error);
    }

    /** Splash requests get no fill. */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> onNoFill(new AdError(AdError.NO_FILL, "no fill")));
    }

    @Override
    void onFill(Context context) {
    }

    public void showAd(ViewGroup container) {
    }
}
