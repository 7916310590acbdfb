/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** One ad request. No ad server is here, so every load reports no fill on the main thread. */
abstract class BaseAd {
    final AdRequest request;

    BaseAd(AdRequest request) {
        this.request = request;
    }

    abstract void onNoFill(AdError error);

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> onNoFill(new AdError(AdError.NO_FILL, "no fill")));
    }

    public boolean isReady() {
        return false;
    }

    public long getBidPrice() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }

    public void destroyAd() {
    }
}
