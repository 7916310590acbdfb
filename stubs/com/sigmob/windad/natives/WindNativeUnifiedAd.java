/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Loads native ads; no ad server is here: a load for a slot gets blank ads, others onAdError (no fill). */
public class WindNativeUnifiedAd {
    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;
    private int bidFloor;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public boolean loadAd(int count) {
        String id = request.placementId;
        List<WindNativeAdData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) ads.add(new WindNativeAdData.Blank());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(id) || ads.isEmpty()) listener.onAdError(new WindAdError(WindAdError.NO_FILL, "no fill"), id);
            else listener.onAdLoad(ads, id);
        });
        return true;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
        listener = null;
    }
}
