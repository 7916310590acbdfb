/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.calravex.sdk.core.scene;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calravex.sdk.AdLoader;
import com.calravex.sdk.base.utils.ThreadUtils;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.scene.base.CommonInteractionListener;

import java.util.Collections;

import standin.BlankAdView;

/** A blank ad of any format: shown until the user taps it; a reward ad's reward comes as it closes. */
public class BlankAd implements RewardVideoAd, InterstitialAd, BannerAd, FeedAd {
    private CommonInteractionListener listener;
    private View view;
    private boolean shown;

    public int getPrice() {
        return 0;
    }

    public boolean isRealPrice() {
        return true;
    }

    public boolean isCanShow() {
        return !shown;
    }

    public void bidWin(String winner, int secondPrice) {
    }

    public void bidLoss(int reason, String winner, int winPrice) {
    }

    public void setInteractionListener(RewardInteractionListener l) {
        listener = l;
    }

    public void setInteractionListener(InterstitialInteractionListener l) {
        listener = l;
    }

    public void setInteractionListener(BannerInteractionListener l) {
        listener = l;
    }

    public void setInteractionListener(FeedInteractionListener l) {
        listener = l;
    }

    /** Over the activity's content. */
    public void show(Activity activity) {
        activity.addContentView(getAdView(activity, null), new ViewGroup.LayoutParams(-1, -1));
    }

    public View getAdView(Context context, ViewGroup container) {
        if (view == null) {
            view = new BlankAdView(context, () -> {
                shown = true;
                listener.onAdShowed();
            }, () -> {
                if (listener instanceof RewardInteractionListener) {
                    ((RewardInteractionListener) listener).onRewardVerify(true, null);
                }
                listener.onAdClosed();
            });
        }
        return view;
    }

    public void destroy() {
    }

    /** The SDK's loader: a request with a context and a slot gets a blank ad (on the main thread); others, and splash, go to noFill. */
    public static class Loader implements AdLoader {
        private final AdLoader noFill;

        public Loader(AdLoader noFill) {
            this.noFill = noFill;
        }

        private static boolean slotted(Context context, AdParams params) {
            return context != null && params != null && !TextUtils.isEmpty(params.getAdId());
        }

        public void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
            if (slotted(context, params)) ThreadUtils.runInUIThreadDelayed(() -> listener.onLoaded(Collections.singletonList(new BlankAd())), 0);
            else noFill.loadBannerAd(context, params, listener);
        }

        public void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
            if (slotted(context, params)) ThreadUtils.runInUIThreadDelayed(() -> listener.onLoaded(Collections.singletonList(new BlankAd())), 0);
            else noFill.loadFeedAd(context, params, listener);
        }

        public void loadFeedNativeAd(Context context, AdParams params, NativeLoadListener listener) {
            noFill.loadFeedNativeAd(context, params, listener);
        }

        public void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
            if (slotted(context, params)) ThreadUtils.runInUIThreadDelayed(() -> listener.onLoaded(Collections.singletonList(new BlankAd())), 0);
            else noFill.loadInterstitialAd(context, params, listener);
        }

        public void loadInterstitialNativeAd(Context context, AdParams params, NativeLoadListener listener) {
            noFill.loadInterstitialNativeAd(context, params, listener);
        }

        public void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
            if (slotted(context, params)) ThreadUtils.runInUIThreadDelayed(() -> listener.onLoaded(Collections.singletonList(new BlankAd())), 0);
            else noFill.loadRewardVideoAd(context, params, listener);
        }

        public void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
            noFill.loadSplashAd(context, params, listener);
        }
    }
}
