/*
 * Static hooks for splash ad events (shown, loaded, timeout and clicked) that accept a
 * SplashAdListener but have empty bodies, so calling them never reaches the listener or the ad.
 */
package com.lanlevio.adapter.lemon;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;

public final class SplashAdNotifier {
    public static void notifyAdShown(SplashAdListener splashAdListener, ISplashAd splashAd) {
        // no-op
    }

    public static void notifyAdLoaded(SplashAdListener splashAdListener, ISplashAd splashAd) {
        // no-op
    }

    public static void notifyAdTimeout(SplashAdListener splashAdListener, long cost) {
        // no-op
    }

    public static void notifyAdClicked(SplashAdListener splashAdListener, ISplashAd splashAd) {
        // no-op
    }
}
