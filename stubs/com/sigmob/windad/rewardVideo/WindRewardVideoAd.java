/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import standin.BlankAdView;

import java.util.HashMap;
import java.util.Map;

/**
 * No ad server is here: a load for a slot gets a blank ad, others onRewardAdLoadError (no fill). The ad is shown over
 * the app's foreground activity; closing it ends the video and earns the reward.
 */
public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private int bidFloor;
    private boolean loaded;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public boolean loadAd() {
        String id = request.placementId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(id)) {
                listener.onRewardAdLoadError(new WindAdError(WindAdError.NO_FILL, "no fill"), id);
                return;
            }
            loaded = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        });
        return true;
    }

    public boolean isReady() {
        return loaded;
    }

    public boolean show(HashMap<String, String> options) {
        Activity activity = WindAds.sharedAds().getTopActivity();
        if (!loaded || activity == null || listener == null) return false;
        loaded = false;
        WindRewardVideoAdListener l = listener;
        String id = request.placementId;
        activity.addContentView(new BlankAdView(activity, () -> l.onRewardAdPlayStart(id), () -> {
            l.onRewardAdPlayEnd(id);
            l.onRewardAdRewarded(new WindRewardInfo(true, null), id);
            l.onRewardAdClosed(id);
        }), new ViewGroup.LayoutParams(-1, -1));
        return true;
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
