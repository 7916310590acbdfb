/* Stand-in for the MeiShu ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.IAdData;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdError;

import java.util.Collections;

import standin.BlankAdView;

/** No ad server is here: a load with a context and a slot id gets a blank ad, others onLoadFail (no fill). */
public class RewardVideoEventLoader {
    private final Context context;
    private final MsAdSlot slot;
    private RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot slot, RewardAdLoadListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        RewardAdLoadListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(slot.pid)) {
                l.onLoadFail(new AdError(AdError.NO_FILL, "no fill"));
                return;
            }
            Blank ad = new Blank();
            l.onLoadSuccess(ad);
            l.onRenderSuccess(ad);
        });
    }

    public void destroy() {
        listener = null;
    }

    /** Shown over the activity's content until tapped; closing it completes the video and earns the reward. */
    static class Blank implements RewardVideoAd {
        private RewardAdMediaListener media;
        private RewardInteractionListener interaction;
        private boolean shown;

        public IAdData getData() {
            return null;
        }

        public boolean isAdValid() {
            return !shown;
        }

        public void setMediaListener(RewardAdMediaListener listener) {
            media = listener;
        }

        public void setInteractionListener(RewardInteractionListener listener) {
            interaction = listener;
        }

        public void showAd(Activity activity) {
            shown = true;
            activity.addContentView(new BlankAdView(activity, () -> {
                interaction.onAdExposure();
                media.onVideoStart();
            }, () -> {
                media.onVideoCompleted();
                interaction.onReward(Collections.emptyMap());
                interaction.onAdClosed();
            }), new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
