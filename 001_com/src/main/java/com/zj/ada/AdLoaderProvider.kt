/*
 * Base class for hooks that each return an EzvizAdLoader for one ad form: splash, banner, native,
 * feed, draw, reward and screen, plus Rtb bidding forms. Every method is open and returns null, so
 * a subclass overrides only the forms it serves, and callers must read null as no loader for that
 * form. It keeps no state.
 */
package com.zj.ada

import android.content.Context
import android.view.ViewGroup
import com.zj.ada.ys.biz.NativeAdType
import com.zj.ada.ys.biz.detector.AdDetectorListener
import com.zj.ada.ys.biz.loader.AdLoaderListener
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.biz.loader.RewardAdListener
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.rtb.RTBBiddingAdListener

abstract class AdLoaderProvider {
    /**
     * Takes a detectorListener and the isPreLoad and isFirstFeed flags, which the Rtb splash hook
     * below does not.
     */
    open fun getSdkSplashLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        loadListener: AdLoaderListener,
        detectorListener: AdDetectorListener?,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    /**
     * Like the splash hook but without the preload and first-feed flags.
     */
    open fun getRtbSplashSdkAdLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        loadListener: AdLoaderListener,
        detectorListener: AdDetectorListener?,
        rtbBiddingAdListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        return null
    }

    /**
     * The same parameter list as getSdkFeedLoader, getSdkFeedNativeLoader and
     * getSdkDrawNativeLoader: a NativeAdType and a bid string come with the container.
     */
    open fun getSdkBannerNativeLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        nativeAdType: NativeAdType,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    open fun getSdkFeedLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        nativeAdType: NativeAdType,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    /**
     * Takes a non-null loadListener and no preload flags.
     */
    open fun getRtbRewardSdkAdLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rewardAdListener: RewardAdListener?,
        rtbBiddingAdListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        return null
    }

    /**
     * Unlike the Rtb reward hook, bid comes before param and loadListener may be null, so
     * overrides must keep this order.
     */
    open fun getSdkRewardLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        bid: String,
        param: EzvizAdParam,
        loadListener: AdLoaderListener?,
        rewardAdListener: RewardAdListener?,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    /**
     * Takes no container and no preload flags.
     */
    open fun getRtbScreenSdkAdLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        return null
    }

    /**
     * loadListener may be null here, unlike the Rtb screen hook.
     */
    open fun getSdkScreenLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        param: EzvizAdParam,
        loadListener: AdLoaderListener?,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    open fun getSdkFeedNativeLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        nativeAdType: NativeAdType,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    open fun getRtbBannerSdkAdLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?
    ): EzvizAdLoader? {
        return null
    }

    open fun getSdkDrawNativeLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        nativeAdType: NativeAdType,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        bid: String,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }

    /**
     * A plain banner takes no NativeAdType or bid, unlike getSdkBannerNativeLoader.
     */
    open fun getSdkBannerLoader(
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        param: EzvizAdParam,
        loadListener: AdLoaderListener,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFirstFeed: Boolean
    ): EzvizAdLoader? {
        return null
    }
}
