package com.calravex.sdk;

import android.content.Context;

import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.scene.BannerLoadListener;
import com.calravex.sdk.core.scene.FeedLoadListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;
import com.calravex.sdk.core.scene.NativeLoadListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.SplashLoadListener;

/** Loads each ad type for a slot; the result or the error goes to the listener. */
public interface AdLoader {
    void loadBannerAd(Context context, AdParams params, BannerLoadListener listener);

    void loadFeedAd(Context context, AdParams params, FeedLoadListener listener);

    void loadFeedNativeAd(Context context, AdParams params, NativeLoadListener listener);

    void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener);

    void loadInterstitialNativeAd(Context context, AdParams params, NativeLoadListener listener);

    void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener);

    void loadSplashAd(Context context, AdParams params, SplashLoadListener listener);
}
