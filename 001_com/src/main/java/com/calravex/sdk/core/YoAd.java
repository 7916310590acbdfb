package com.calravex.sdk.core;

import android.content.Context;

import com.calravex.sdk.base.utils.ContextUtil;
import com.calravex.sdk.core.scene.BannerLoadListener;
import com.calravex.sdk.core.scene.FeedLoadListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;
import com.calravex.sdk.core.scene.NativeLoadListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.SplashLoadListener;
import com.calravex.sdk.AdCallbacks;
import com.calravex.sdk.AdLoader;
import com.calravex.sdk.AdLoaderProvider;
import com.calravex.sdk.AdSdkCore;

/**
 * YoAd SDK 入口类。
 * <p>
 * 封装了 SDK 的初始化、配置以及各类广告的加载操作。
 * 所有方法均为静态方法，无需实例化即可调用。
 *
 *
 */
public class YoAd {

    /**
     * 获取 SDK 版本号。
     *
     * @return 当前 SDK 的版本号（整数形式）
     */
    public static int getSdkVersionCode() {
        // Reading Holder.INSTANCE creates the core singleton as a side effect. The version itself
        // is a constant and must match getSdkVersionName.
        AdSdkCore.Holder.INSTANCE.getClass();
        return 102300;
    }

    /**
     * 获取 SDK 版本名称。
     *
     * @return 当前 SDK 的版本名称（字符串形式）
     */
    public static String getSdkVersionName() {
        AdSdkCore.Holder.INSTANCE.getClass();
        return "102.3.0.0";
    }


    /**
     * 初始化 YoAd SDK。
     *
     *
     * @param context  应用上下文
     * @param config   广告配置对象，包含应用ID、是否调试等配置
     * @param callback 初始化回调，用于获取初始化成功或失败的通知
     */
    public static void init(Context context, AdConfig config, InitCallback callback) {
        // runInit is reached on every call, even when config is null or a config was already
        // stored.
        AdSdkCore sdk = AdSdkCore.Holder.INSTANCE;

        // 将AdConfig转换为YMConfig
        YMConfig newConfig = null;
        // A null config leaves newConfig null. sdk.config then stays null, so a later init call
        // can still set it.
        if (config != null) {
            // This entry point always builds a config with mediation off, whatever the caller
            // passed.
            newConfig = YMConfig.newBuilder()
                    .setDebug(config.isDebug())
                    .setAppId(config.getAppId())
                    .setUseMediation(false)
                    .setWechatAppId(config.getWechatAppId())
                    .setCustomController(config.getCustomController())
                    .build();
        }

        // 配置尚未设置时写入SDK核心
        if (sdk.config == null) {
            // Only the first call that finds no stored config sets it and the context. Later calls
            // change neither, even with a different context.
            sdk.config = newConfig;
            ContextUtil.setContext(context);
        }

        // 复用AdSdkCore的通用初始化流程
        sdk.runInit(callback, true);
    }

    /**
     * 启动广告流程。
     * <p>
     * 仅确保 SDK 核心实例已创建。
     *
     */
    public static void start() {
        // Only forces the core singleton to exist. Unlike YoMoreAd.start, there is no callback.
        AdSdkCore.Holder.INSTANCE.getClass();
    }

    /**
     * 加载横幅广告（Banner）。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener Banner广告加载监听器
     */
    public static void loadBannerAd(Context context, AdParams adParams, BannerLoadListener listener) {
        // The loader comes from AdLoaderProvider, not AdSdkCore.getAdLoader as in YoMoreAd. A null
        // loader means no load is attempted, and the listener gets error 800 instead.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadBannerAd(context, adParams, listener);
        }
    }

    /**
     * 加载信息流广告。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener 信息流广告加载监听器
     */
    public static void loadFeedAd(Context context, AdParams adParams, FeedLoadListener listener) {
        // Same null-loader rule as loadBannerAd: error 800, no load.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadFeedAd(context, adParams, listener);
        }
    }

    /**
     * 加载信息流原生广告。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener 原生广告加载监听器
     */
    public static void loadFeedNativeAd(Context context, AdParams adParams, NativeLoadListener listener) {
        // Same null-loader rule: error 800, no load.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadFeedNativeAd(context, adParams, listener);
        }
    }

    /**
     * 加载插屏广告。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener 插屏广告加载监听器
     */
    public static void loadInterstitialAd(Context context, AdParams adParams, InterstitialLoadListener listener) {
        // Same null-loader rule: error 800, no load.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadInterstitialAd(context, adParams, listener);
        }
    }

    /**
     * 加载插屏原生广告。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener 插屏原生广告加载监听器
     */
    public static void loadInterstitialNativeAd(Context context, AdParams adParams, NativeLoadListener listener) {
        // Same null-loader rule: error 800, no load.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadInterstitialNativeAd(context, adParams, listener);
        }
    }

    /**
     * 加载激励式广告（Reward Video）。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener 激励式广告加载监听器
     */
    public static void loadRewardVideoAd(Context context, AdParams adParams, RewardLoadListener listener) {
        // Same null-loader rule: error 800, no load.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadRewardVideoAd(context, adParams, listener);
        }
    }

    /**
     * 加载开屏广告（Splash Ad）。
     *
     *
     * @param context  应用上下文
     * @param adParams 广告请求参数（广告位ID等）
     * @param listener 开屏广告加载监听器
     */
    public static void loadSplashAd(Context context, AdParams adParams, SplashLoadListener listener) {
        // Same null-loader rule: error 800, no load.
        AdLoader adLoader = AdLoaderProvider.get();
        if (adLoader == null) {
            // 加载失败，请重启后尝试
            AdCallbacks.notifyError(listener, 800, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u542f\u540e\u5c1d\u8bd5");
        } else {
            adLoader.loadSplashAd(context, adParams, listener);
        }
    }
}
