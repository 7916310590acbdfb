/*
 * Static facade over the AdSdkCore singleton. init hands its arguments straight to the core. Each
 * load method asks the core for its AdLoader and forwards the request to it. If no loader is
 * available, the listener receives error 800 instead. The version getters and start only touch the
 * singleton and then return constants or report success.
 */
package com.calravex.sdk.core;

import android.content.Context;

import com.calravex.sdk.core.scene.BannerLoadListener;
import com.calravex.sdk.core.scene.FeedLoadListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;
import com.calravex.sdk.core.scene.NativeLoadListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.SplashLoadListener;
import com.calravex.sdk.AdCallbacks;
import com.calravex.sdk.AdLoader;
import com.calravex.sdk.AdSdkCore;

/**
 * YoMoreAd总调用入口
 *
 * 用于广告的初始化以及广告的请求
 */
public class YoMoreAd {

    /**
     * 获取SDK版本号码
     */
    public static int getSdkVersionCode() {
        // Reading INSTANCE forces the holder class to initialize, so the core exists before the
        // constant is returned. The getClass result is discarded.
        AdSdkCore.Holder.INSTANCE.getClass();
        // A hard-coded constant. It and the name in getSdkVersionName are edited separately, so
        // change them together.
        return 102300;
    }

    /**
     * 获取SDK版本号名称
     */
    public static String getSdkVersionName() {
        AdSdkCore.Holder.INSTANCE.getClass();
        return "102.3.0.0";
    }

    /**
     * 初始化广告
     */
    public static void init(Context context, YMConfig config, YMInitCallback callback) {
        AdSdkCore sdk = AdSdkCore.Holder.INSTANCE;
        // config and callback go to initialize unchanged. Unlike YoAd.init, there is no AdConfig
        // conversion here.
        sdk.initialize(context, config, callback);
    }

    /**
     * 加载Banner广告
     *
     * @param context  上下文
     * @param settings Banner广告请求参数
     * @param listener 广告回调
     */
    public static void loadBannerAd(Context context, AdParams settings, BannerLoadListener listener) {
        // getAdLoader can return null. In that case the request is not dropped silently: the
        // listener is notified with code 800 and the loader is never touched.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            // context, settings and listener pass through unchanged, and the loader owns the
            // request and its callbacks from here.
            adLoader.loadBannerAd(context, settings, listener);
        }
    }

    /**
     * 加载信息流广告
     *
     * @param context  上下文
     * @param settings 信息流广告请求参数
     * @param listener 广告回调
     */
    public static void loadFeedAd(Context context, AdParams settings, FeedLoadListener listener) {
        // Same null guard as loadBannerAd. Every load method in this class reports code 800 with
        // the same message.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadFeedAd(context, settings, listener);
        }
    }


    /**
     * 加载信息流原生广告
     *
     * @param context    上下文
     * @param settings 信息流广告请求参数
     * @param listener 原生广告回调监听
     */
    public static void loadFeedNativeAd(Context context, AdParams settings, NativeLoadListener listener) {
        // The native feed loader reports through a NativeLoadListener rather than a
        // FeedLoadListener. The null guard is unchanged.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadFeedNativeAd(context, settings, listener);
        }
    }

    /**
     * 加载插屏广告
     *
     * @param context  上下文
     * @param settings 插屏广告请求参数
     * @param listener 广告回调
     */
    public static void loadInterstitialAd(Context context, AdParams settings, InterstitialLoadListener listener) {
        // A new AdLoader lookup is made on each call, so a loader that becomes available after
        // init is picked up.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadInterstitialAd(context, settings, listener);
        }
    }

    /**
     * 加载原生插屏广告
     *
     * @param context    上下文
     * @param settings 插屏广告请求参数
     * @param listener 原生广告回调监听
     */
    public static void loadInterstitialNativeAd(Context context, AdParams settings, NativeLoadListener listener) {
        // Shares NativeLoadListener with loadFeedNativeAd but calls the interstitial entry point
        // on the loader.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadInterstitialNativeAd(context, settings, listener);
        }
    }

    /**
     * 加载激励广告
     *
     * @param context  上下文
     * @param settings 激励广告请求参数
     * @param listener 广告回调
     */
    public static void loadRewardVideoAd(Context context, AdParams settings, RewardLoadListener listener) {
        // Same null guard. The reward listener gets the 800 error when no loader exists.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadRewardVideoAd(context, settings, listener);
        }
    }

    /**
     * 加载开屏广告。
     *
     * @param activity 上下文
     * @param settings 开屏广告请求参数
     * @param listener 广告回调
     */
    public static void loadSplashAd(Context activity, AdParams settings, SplashLoadListener listener) {
        // The parameter is named activity, but it is typed Context and forwarded as is.
        AdLoader adLoader = AdSdkCore.Holder.INSTANCE.getAdLoader();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadSplashAd(activity, settings, listener);
        }

    }

    /**
     * 启动广告，直接回调成功。
     */
    public static void start(YMStartCallback callback) {
        AdSdkCore.Holder.INSTANCE.getClass();
        // No initialization check is made. onSuccess runs synchronously on the caller's thread
        // whenever a callback is given, and a null callback means nothing happens.
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
