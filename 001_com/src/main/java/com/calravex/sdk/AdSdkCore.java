package com.calravex.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calravex.sdk.base.utils.ContextUtil;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.InitCallback;
import com.calravex.sdk.core.YMConfig;
import com.calravex.sdk.core.YMInitCallback;
import com.calravex.sdk.core.scene.BannerLoadListener;
import com.calravex.sdk.core.scene.BlankAd;
import com.calravex.sdk.core.scene.FeedLoadListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;
import com.calravex.sdk.core.scene.NativeLoadListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.SplashLoadListener;

/**
 * The SDK's state: its config and, once init has succeeded, the loader. No ad server is reachable
 * here: the stand-in loader gives a blank ad for a slot, other loads fail with 801 (no fill).
 */
public final class AdSdkCore {

    public static final class Holder {
        public static final AdSdkCore INSTANCE = new AdSdkCore();
    }

    public volatile YMConfig config;
    private volatile AdLoader adLoader;

    private AdSdkCore() {
    }

    /** Stores the first config and context given; later calls keep them. */
    public void initialize(Context context, YMConfig config, YMInitCallback callback) {
        if (this.config == null) {
            this.config = config;
            ContextUtil.setContext(context);
        }
        boolean ok = start();
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFail(802, "appId is empty");
            }
        }
    }

    /** Init for a config already stored; useMediationOff is true when YoAd started it. */
    public void runInit(InitCallback callback, boolean useMediationOff) {
        boolean ok = start();
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFail(802, "appId is empty");
            }
        }
    }

    /** Null until init has succeeded. */
    public AdLoader getAdLoader() {
        return adLoader;
    }

    private boolean start() {
        YMConfig current = config;
        if (current == null || TextUtils.isEmpty(current.getAppId())) {
            return false;
        }
        if (adLoader == null) {
            adLoader = new BlankAd.Loader(new NoFillLoader());
        }
        AdLogger.debug("init ok, appId=", current.getAppId());
        return true;
    }

    private static final class NoFillLoader implements AdLoader {
        private static String message(AdParams params) {
            return "no fill for slot " + (params != null ? params.getAdId() : null);
        }

        @Override
        public void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }

        @Override
        public void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }

        @Override
        public void loadFeedNativeAd(Context context, AdParams params, NativeLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }

        @Override
        public void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }

        @Override
        public void loadInterstitialNativeAd(Context context, AdParams params, NativeLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }

        @Override
        public void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }

        @Override
        public void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
            AdCallbacks.notifyError(listener, 801, message(params));
        }
    }
}
