/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import java.util.Map;

/** No ad server is here: every load answers onSplashAdLoadFail (no fill). */
public class WindSplashAD {
    private final WindSplashAdRequest request;
    private WindSplashADListener listener;
    private int bidFloor;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public boolean loadAd() {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onSplashAdLoadFail(new WindAdError(WindAdError.NO_FILL, "no fill"), request.placementId));
        }
        return true;
    }

    public boolean isReady() {
        return false;
    }

    public void show(ViewGroup container) {
    }

    public String getEcpm() {
        return null;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
        listener = null;
    }
}
