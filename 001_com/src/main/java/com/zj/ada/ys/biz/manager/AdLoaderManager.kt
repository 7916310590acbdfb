/*
 * Builds ad loaders for splash, banner, native, screen and reward formats in two families. API and
 * RTB loaders are constructed directly. SDK loaders come from a provider class that is looked up
 * by ad type, instantiated by reflection and cached. Every create method first writes a computed
 * fetch timeout and the bid (as appReqId) onto the caller's AdvertisementInfo, then builds the
 * loader inside runCatching. Any exception is printed, logged and turned into a null return, so
 * callers must treat null as "no loader available".
 */
package com.zj.ada.ys.biz.manager

import android.content.Context
import android.view.ViewGroup
import com.zj.ada.AdLoaderFactory
import com.zj.ada.AdLoaderProvider
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.NativeAdType
import com.zj.ada.ys.biz.detector.AdDetectorListener
import com.zj.ada.ys.biz.loader.AdLoaderListener
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.biz.loader.RewardAdListener
import com.zj.ada.ys.biz.loader.api.EzvizNativeApiAdLoader
import com.zj.ada.ys.biz.loader.api.RewardApiAdLoader
import com.zj.ada.ys.biz.loader.api.ScreenApiAdLoader
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.ext.AdLogger
import com.zj.ada.ys.res.AdResourceLoadListener
import com.zj.ada.ys.res.AdVideoDownloadListener
import com.zj.ada.ys.rtb.RTBBiddingAdListener
import com.zj.ada.ys.rtb.banner.RtbBannerApiAdLoader
import com.zj.ada.ys.rtb.splash.RtbSplashApiAdLoader
import kotlin.math.min

object AdLoaderManager {

    /**
     * Holds providers keyed by ad type. An entry is added only after a provider is successfully
     * created and cast, so a type that failed is tried again on every call. Nothing in this object
     * removes entries.
     */
    val loaderCache: MutableMap<Int, AdLoaderProvider> = mutableMapOf()

    // Ad type -> class name of the SDK loader provider, loaded reflectively
    val dispatcherMap by lazy {
        mapOf(
            157 to "com.zj.ada.ys.biz.loader.StarsSdkLoader"
        )
    }

    /**
     * Works out how long one fetch may take from the request's overall time budget. A tolerateTime
     * under 1000 ms counts as unset and is replaced by the "adTotalTimeOut" config in seconds
     * (default 5). Time already spent since startTimeout is then subtracted. Example: budget 5000,
     * started 3200 ms ago, fetchTimeout 3000 gives min(1800, 3000) = 1800. If the same request
     * started 4500 ms ago, only 500 ms remain, which is not above 1000, so the full fetchTimeout
     * of 3000 is returned.
     */
    fun resolveFetchTimeout(param: EzvizAdParam): Long {
        var remaining = param.tolerateTime
        if (remaining < 1000L) {
            remaining = EzvizAdConfigManager.getAdIntConfig("adTotalTimeOut", 5) * 1000L
        }
        val currentTime = System.currentTimeMillis()
        // Elapsed time is subtracted only when a start time was recorded and lies in the past. A
        // zero or future startTimeout leaves the budget untouched.
        if (remaining > 0L && param.startTimeout > 0L && currentTime > param.startTimeout) {
            remaining -= (currentTime - param.startTimeout)
        }
        // The result is capped by fetchTimeout only while more than one second of budget is left.
        // Otherwise the method skips the cap and returns the configured fetchTimeout whole.
        if (remaining > 1000L) {
            return min(remaining, param.fetchTimeout)
        }
        return param.fetchTimeout
    }

    /**
     * Resolves the provider for an ad type. A cached instance wins. A type missing from
     * dispatcherMap returns null without logging. Otherwise the class is loaded through the
     * application's class loader and created with its public no-argument constructor. Every
     * failure path yields null, and only a non-null provider is cached.
     */
    fun loadProviderByAdType(adType: Int): AdLoaderProvider? {
        loaderCache[adType]?.let { return it }
        val className = dispatcherMap[adType] ?: return null
        val provider = runCatching {
            val app = EzvizAdDataInstance.application
            // The factory flag is set to true the first time an application instance is present,
            // before any class is loaded. It is never reset here.
            if (app != null && !AdLoaderFactory.contextReady) {
                AdLoaderFactory.contextReady = true
            }
            // This inner runCatching separates a class-lookup failure from a construction failure,
            // so each gets its own log message. A null application gives a null class and so a
            // null provider, with nothing logged.
            val loadClass = runCatching {
                app?.classLoader?.loadClass(className)
            }.getOrElse { error ->
                error.printStackTrace()
                AdLogger.log("AdLoaderManager, $adType loadClass $className failed: $error")
                null
            }
            // Exceptions from getConstructor or newInstance are caught by the outer runCatching. A
            // class that does not implement AdLoaderProvider yields null through the safe cast and
            // is not cached.
            loadClass?.getConstructor()?.newInstance() as? AdLoaderProvider
        }.getOrElse { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, $adType create provider $className failed: $error")
            null
        }
        if (provider != null) {
            loaderCache[adType] = provider
        }
        return provider
    }

    /**
     * Builds the API-side RTB splash loader directly from the request parameters. Size, splash
     * config and cold-start support all come from param.
     */
    fun createRtbSplashLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        adISLoadListener: AdLoaderListener?,
        adShowDetectListener: AdDetectorListener?,
        adVideoDownloadListener: AdVideoDownloadListener?,
        bidListener: RTBBiddingAdListener?,
        isDeBug: Boolean
    ): EzvizAdLoader? {
        // These two writes change the caller's adInfo before construction starts. They therefore
        // stay in place even when the constructor throws and the method returns null.
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            RtbSplashApiAdLoader(
                activity = activity,
                adInfo = adInfo,
                adContainer = adContainer,
                splashConfig = param.splashAdConfig,
                width = param.width,
                height = param.height,
                supportCold = param.coldMode,
                adISLoadListener = adISLoadListener,
                adShowDetectListener = adShowDetectListener,
                adVideoDownloadListener = adVideoDownloadListener,
                bidListener = bidListener,
                isDeBug = isDeBug
            )
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, getRtbSplashApiAdLoader return null")
        }.getOrNull()
    }

    /**
     * Gets an SDK splash loader from the reflectively loaded provider for adInfo.adType. A null
     * can come from three places: a missing provider, the provider itself returning null, or an
     * exception. All three log the same text, so the log alone does not tell them apart.
     */
    fun createSdkSplashLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        adShowDetectListener: AdDetectorListener?,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            // mustMatchAppId and needAdCache are fixed to true for every SDK path in this object.
            // In contrast, the API screen and reward creators take both flags from the caller.
            val loader = loadProviderByAdType(adInfo.adType)?.getSdkSplashLoader(
                activity = activity,
                adInfo = adInfo,
                adContainer = adContainer,
                adParams = param,
                adISLoadListener = loadListener,
                adShowDetectListener = adShowDetectListener,
                bidListener = bidListener,
                mustMatchAppId = true,
                needAdCache = true
            )
            if (loader == null) {
                AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbSplashSdkAdLoader null")
            }
            loader
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbSplashSdkAdLoader null")
        }.getOrNull()
    }

    /**
     * Builds the RTB banner API loader. The single adInfo is wrapped in a new one-element list,
     * because that loader takes both a single item and a list.
     */
    fun createRtbBannerLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        adISLoadListener: AdLoaderListener?,
        resourceLoadListener: AdResourceLoadListener?,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            RtbBannerApiAdLoader(
                activity = activity,
                adInfo = adInfo,
                adInfoList = arrayListOf(adInfo),
                adContainer = adContainer,
                bannerAdSize = param.bannerSize,
                adISLoadListener = adISLoadListener,
                resourceLoadListener = resourceLoadListener,
                bidListener = bidListener,
                displayType = param.displayType
            )
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, getRtbBannerApiAdLoader return null")
        }.getOrNull()
    }

    /**
     * The SDK banner path matches the SDK splash path but has no show-detector listener. A null
     * result is logged the same way whatever its cause.
     */
    fun createSdkBannerLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            val loader = loadProviderByAdType(adInfo.adType)?.getSdkBannerLoader(
                activity = activity,
                adInfo = adInfo,
                adContainer = adContainer,
                adParams = param,
                adISLoadListener = loadListener,
                bidListener = bidListener,
                mustMatchAppId = true,
                needAdCache = true
            )
            if (loader == null) {
                AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbBannerSdkAdLoader null")
            }
            loader
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbBannerSdkAdLoader null")
        }.getOrNull()
    }

    /**
     * Picks the native API loader by nativeAdType. Feed and banner native share one loader class.
     * Draw feed is created by class name through the factory. Express feed is allowed only for
     * certain position types. Every other type returns null.
     */
    fun createRtbNativeLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        nativeAdType: NativeAdType,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            when (nativeAdType) {
                NativeAdType.NATIVE_FEED_AD, NativeAdType.NATIVE_BANNER_AD -> {
                    EzvizNativeApiAdLoader(
                        activity = activity,
                        adInfo = adInfo,
                        adISLoadListener = loadListener,
                        width = param.width,
                        height = param.height,
                        count = param.adCount,
                        bidListener = bidListener,
                        callReport = true,
                        needRefresh = true
                    )
                }

                NativeAdType.EXPRESS_DRAW_FEED_AD -> {
                    // Arguments reach the factory by position, not by name, so their order must
                    // stay aligned with what the named class's constructor expects.
                    // param.nativeAdLoadCallback is passed only on this branch.
                    AdLoaderFactory.instance.createCallbackLoader(
                        "com.zj.ada.ys.biz.loader.api.NativeApiAdLoader",
                        activity,
                        adInfo,
                        adContainer,
                        loadListener,
                        param.nativeAdLoadCallback,
                        bid,
                        param.width,
                        param.height,
                        param.adCount,
                        bidListener,
                        true,
                        true
                    )
                }

                NativeAdType.EXPRESS_FEED_AD -> {
                    // Express feed is accepted only for adPositionType values 2 through 6. For
                    // example, a position type of 1 or 7 is logged as unsupported and gives null,
                    // with no exception thrown.
                    if (adInfo.adPositionType == 5 ||
                        adInfo.adPositionType == 6 ||
                        adInfo.adPositionType == 3 ||
                        adInfo.adPositionType == 2 ||
                        adInfo.adPositionType == 4
                    ) {
                        EzvizNativeApiAdLoader(
                            activity = activity,
                            adInfo = adInfo,
                            adISLoadListener = loadListener,
                            width = param.width,
                            height = param.height,
                            count = param.adCount,
                            bidListener = bidListener,
                            callReport = true,
                            needRefresh = true
                        )
                    } else {
                        AdLogger.log("AdLoaderManager, getRtbNativeApiAdLoader ${adInfo.adPositionType} 类型不支持")
                        null
                    }
                }

                else -> {
                    AdLogger.log("AdLoaderManager, getRtbNativeApiAdLoader ${adInfo.adPositionType} 类型不支持")
                    null
                }
            }
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, getRtbNativeApiAdLoader return null")
        }.getOrNull()
    }

    /**
     * Builds the screen API loader. Unlike the SDK paths, the caller decides mustMatchAppId and
     * needAdCache, and param.displayType is forwarded.
     */
    fun createScreenApiLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        adShowDetectListener: AdDetectorListener?,
        bidListener: RTBBiddingAdListener?,
        mustMatchAppId: Boolean,
        needAdCache: Boolean
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            ScreenApiAdLoader(
                activity = activity,
                adInfo = adInfo,
                adISLoadListener = loadListener,
                adShowDetectListener = adShowDetectListener,
                bidListener = bidListener,
                displayType = param.displayType,
                mustMatchAppId = mustMatchAppId,
                needAdCache = needAdCache
            )
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, getScreenApiAdLoader return null")
        }.getOrNull()
    }

    /**
     * The SDK reward path also copies param.mediaExtra onto adInfo before the provider is called.
     * The bid is passed twice: once through adInfo.appReqId and once as the explicit appReqId
     * argument.
     */
    fun createSdkRewardLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rewardAdExposureListener: RewardAdListener?,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        adInfo.mediaExtra = param.mediaExtra
        return runCatching {
            val loader = loadProviderByAdType(adInfo.adType)?.getSdkRewardLoader(
                activity = activity,
                adInfo = adInfo,
                appReqId = bid,
                adParams = param,
                adISLoadListener = loadListener,
                rewardAdExposureListener = rewardAdExposureListener,
                bidListener = bidListener,
                mustMatchAppId = true,
                needAdCache = true
            )
            if (loader == null) {
                AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbRewardSdkAdLoader null")
            }
            loader
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbRewardSdkAdLoader null")
        }.getOrNull()
    }

    /**
     * The reward API loader receives the bid both on adInfo and as an explicit argument. Unlike
     * the SDK reward path, mediaExtra is not copied here.
     */
    fun createRewardApiLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rewardAdExposureListener: RewardAdListener?,
        bidListener: RTBBiddingAdListener?,
        mustMatchAppId: Boolean,
        needAdCache: Boolean
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            RewardApiAdLoader(
                activity = activity,
                adInfo = adInfo,
                appReqId = bid,
                adISLoadListener = loadListener,
                rewardAdExposureListener = rewardAdExposureListener,
                bidListener = bidListener,
                mustMatchAppId = mustMatchAppId,
                needAdCache = needAdCache
            )
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, getRewardApiAdLoader return null")
        }.getOrNull()
    }

    /**
     * Like the SDK reward path, the SDK screen path copies mediaExtra onto adInfo before asking
     * the provider for a loader.
     */
    fun createSdkScreenLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        adInfo.mediaExtra = param.mediaExtra
        return runCatching {
            val loader = loadProviderByAdType(adInfo.adType)?.getSdkScreenLoader(
                activity = activity,
                adInfo = adInfo,
                adParams = param,
                adISLoadListener = loadListener,
                bidListener = bidListener,
                mustMatchAppId = true,
                needAdCache = true
            )
            if (loader == null) {
                AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbScreenSdkAdLoader null")
            }
            loader
        }.onFailure { error ->
            error.printStackTrace()
            AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbScreenSdkAdLoader null")
        }.getOrNull()
    }

    /**
     * Chooses one provider method for each native type: express feed, express draw feed, native
     * feed or native banner. The provider is resolved inside each branch, and the cache makes
     * repeat lookups cheap.
     */
    fun createSdkNativeLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        nativeAdType: NativeAdType,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        bidListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        adInfo.fetchTimeout = resolveFetchTimeout(param)
        adInfo.appReqId = bid
        return runCatching {
            // The following also block logs every null result, including unsupported types. An
            // unsupported nativeAdType therefore produces two log lines: the branch message first,
            // then the generic null message.
            when (nativeAdType) {
                NativeAdType.EXPRESS_FEED_AD -> loadProviderByAdType(adInfo.adType)?.getSdkFeedLoader(
                    activity = activity,
                    adInfo = adInfo,
                    nativeAdType = nativeAdType,
                    adContainer = adContainer,
                    adParams = param,
                    appReqId = bid,
                    adISLoadListener = loadListener,
                    bidListener = bidListener,
                    mustMatchAppId = true,
                    needAdCache = true
                )

                NativeAdType.EXPRESS_DRAW_FEED_AD -> loadProviderByAdType(adInfo.adType)?.getSdkDrawNativeLoader(
                    activity = activity,
                    adInfo = adInfo,
                    nativeAdType = nativeAdType,
                    adContainer = adContainer,
                    adParams = param,
                    appReqId = bid,
                    adISLoadListener = loadListener,
                    bidListener = bidListener,
                    mustMatchAppId = true,
                    needAdCache = true
                )

                NativeAdType.NATIVE_FEED_AD -> loadProviderByAdType(adInfo.adType)?.getSdkFeedNativeLoader(
                    activity = activity,
                    adParams = param,
                    adInfo = adInfo,
                    nativeAdType = nativeAdType,
                    adContainer = adContainer,
                    appReqId = bid,
                    adISLoadListener = loadListener,
                    bidListener = bidListener,
                    mustMatchAppId = true,
                    needAdCache = true
                )

                NativeAdType.NATIVE_BANNER_AD -> loadProviderByAdType(adInfo.adType)?.getSdkBannerNativeLoader(
                    activity = activity,
                    adInfo = adInfo,
                    nativeAdType = nativeAdType,
                    adContainer = adContainer,
                    adParams = param,
                    appReqId = bid,
                    adISLoadListener = loadListener,
                    bidListener = bidListener,
                    mustMatchAppId = true,
                    needAdCache = true
                )

                else -> {
                    // This branch is reached for any NativeAdType outside the four handled above.
                    // It returns null instead of throwing.
                    AdLogger.log("AdLoaderManager, getRtbNativeSdkAdLoader NativeAdType:$nativeAdType not support")
                    null
                }
            }.also { loader ->
                if (loader == null) {
                    AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbNativeSdkAdLoader null")
                }
            }
        }.onFailure { error ->
            error.printStackTrace()
            // This message is logged only when an exception escapes the when expression, such as a
            // failure inside a provider method. It carries the same text as the null-result log
            // above.
            AdLogger.log("AdLoaderManager, ${adInfo.adType} getRtbNativeSdkAdLoader null")
        }.getOrNull()
    }
}
