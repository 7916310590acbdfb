/*
 * Builds ad loaders at run time from a class name. Each create method loads the class through
 * loadClass, looks up one public constructor by its exact parameter list, calls it, and keeps the
 * result only if it is an EzvizAdLoader. A missing class, a missing constructor or a constructor
 * that throws is caught, and the method returns null, so callers must handle null. contextReady is
 * shared across the process on this object and is only ever set to true.
 */
package com.zj.ada

import android.content.Context
import android.view.ViewGroup
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.NativeAdLoadCallback
import com.zj.ada.ys.biz.detector.AdDetectorListener
import com.zj.ada.ys.biz.loader.AdLoaderListener
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.biz.loader.config.SplashAdLoadConfig
import com.zj.ada.ys.biz.manager.SdkClientManager
import com.zj.ada.ys.biz.param.BannerSize
import com.zj.ada.ys.biz.param.DisplayType
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.res.AdResourceLoadListener
import com.zj.ada.ys.res.AdVideoDownloadListener
import com.zj.ada.ys.rtb.RTBBiddingAdListener

object AdLoaderFactory {
    /**
     * Set by loadClass the first time EzvizAdDataInstance.application is non-null. Nothing here
     * resets it.
     */
    @JvmField
    var contextReady = false
    fun createSplashLoader(
        className: String,
        activity: Context,
        adInfo: AdvertisementInfo,
        adContainer: ViewGroup,
        adConfig: SplashAdLoadConfig,
        timeoutMillis: Int,
        maxRetryCount: Int,
        isHotStart: Boolean,
        loadListener: AdLoaderListener?,
        detectorListener: AdDetectorListener?,
        videoDownloadListener: AdVideoDownloadListener?
    ): EzvizAdLoader? {
        // This stays null unless every step below succeeds.
        var loader: EzvizAdLoader? = null
        try {
            val c: Class<*>? = loadClass(className)
            var obj: Any? = null
            if (c != null) {
                // getConstructor matches public constructors only, with exact types.
                // Int::class.javaPrimitiveType and Boolean::class.javaPrimitiveType mean the
                // target must declare primitive int and boolean, not Integer or Boolean. A
                // mismatch throws NoSuchMethodException, which the catch below turns into null.
                val constructor =
                    c.getConstructor(
                        Context::class.java,
                        AdvertisementInfo::class.java,
                        ViewGroup::class.java,
                        SplashAdLoadConfig::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        AdLoaderListener::class.java,
                        AdDetectorListener::class.java,
                        AdVideoDownloadListener::class.java
                    )
                if (constructor != null) {
                    // Arguments must follow the same order as the parameter types above. An
                    // exception thrown inside the constructor comes back wrapped in
                    // InvocationTargetException and is caught.
                    obj = constructor.newInstance(
                        activity, adInfo, adContainer, adConfig, timeoutMillis,
                        maxRetryCount,
                        isHotStart,
                        loadListener,
                        detectorListener,
                        videoDownloadListener
                    )
                }
            }
            // An object of any other type is dropped, and the method returns null.
            if (obj is EzvizAdLoader) {
                loader = obj
            }
        } catch (e: Throwable) {
            // The trace is built but not reported anywhere.
            SdkClientManager
            e.stackTraceToString()
        }
        return loader
    }

    /**
     * Same reflective path with eight parameters. MutableList::class.java is java.util.List at run
     * time, so the target constructor must take a List. adContainer may be null.
     */
    fun createBannerLoader(
        className: String,
        activity: Context,
        adInfo: AdvertisementInfo,
        adInfoList: List<AdvertisementInfo>,
        adContainer: ViewGroup?,
        bannerSize: BannerSize,
        loadListener: AdLoaderListener?,
        layoutListener: AdResourceLoadListener?,
        displayType: DisplayType
    ): EzvizAdLoader? {
        var loader: EzvizAdLoader? = null
        try {
            val c: Class<*>? = loadClass(className)
            var obj: Any? = null
            if (c != null) {
                // The order here is Context, info, list, container, size, two listeners, display
                // type. newInstance must receive its arguments in exactly this order.
                val constructor =
                    c.getConstructor(
                        Context::class.java,
                        AdvertisementInfo::class.java,
                        MutableList::class.java,
                        ViewGroup::class.java,
                        BannerSize::class.java,
                        AdLoaderListener::class.java,
                        AdResourceLoadListener::class.java,
                        DisplayType::class.java
                    )
                if (constructor != null) {
                    obj = constructor.newInstance(
                        activity, adInfo, adInfoList, adContainer, bannerSize,
                        loadListener, layoutListener, displayType
                    )
                }
            }
            if (obj is EzvizAdLoader) {
                loader = obj
            }
        } catch (e: Throwable) {
            // The trace is built but not reported anywhere.
            SdkClientManager
            e.stackTraceToString()
        }
        return loader
    }

    /**
     * Twelve parameters: bannerSize, width and height are passed as three primitive ints, and
     * isPreLoad and isFeedUseExpress as two primitive booleans, in that order after bid.
     */
    fun createCallbackLoader(
        className: String,
        activity: Context,
        advertisementInfo: AdvertisementInfo,
        adContainer: ViewGroup?,
        loadListener: AdLoaderListener?,
        callback: NativeAdLoadCallback?,
        bid: String,
        bannerSize: Int,
        width: Int,
        height: Int,
        rtbBiddingAdListener: RTBBiddingAdListener?,
        isPreLoad: Boolean,
        isFeedUseExpress: Boolean
    ): EzvizAdLoader? {
        var loader: EzvizAdLoader? = null
        try {
            val c: Class<*>? = loadClass(className)
            var obj: Any? = null
            if (c != null) {
                val constructor =
                    c.getConstructor(
                        Context::class.java,
                        AdvertisementInfo::class.java,
                        ViewGroup::class.java,
                        AdLoaderListener::class.java,
                        NativeAdLoadCallback::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        RTBBiddingAdListener::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType
                    )
                if (constructor != null) {
                    // bid goes in as a String ahead of the ints. Swapping any neighbouring ints
                    // would still match the constructor but would pass the wrong values.
                    obj = constructor.newInstance(
                        activity, advertisementInfo, adContainer, loadListener, callback,
                        bid, bannerSize, width, height, rtbBiddingAdListener,
                        isPreLoad, isFeedUseExpress
                    )
                }
            }
            if (obj is EzvizAdLoader) {
                loader = obj
            }
        } catch (e: Throwable) {
            // The trace is built but not reported anywhere.
            SdkClientManager
            e.stackTraceToString()
        }
        return loader
    }

    /**
     * Resolves a name with the application's class loader. It returns null when the application is
     * not yet set or the class cannot be loaded.
     */
    fun loadClass(name: String): Class<*>? {
        var clazz: Class<*>? = null
        val context: Context? = EzvizAdDataInstance.application
        // The flag flips on any call that sees a non-null application, whether or not the class
        // then loads.
        if (context != null && !contextReady) {
            contextReady = true
        }

        if (context != null) {
            try {
                val classLoader = context.classLoader
                if (classLoader != null) {
                    // ClassLoader.loadClass throws ClassNotFoundException for an unknown name.
                    // That is caught below, and clazz stays null.
                    clazz = classLoader.loadClass(name)
                }
            } catch (e: Throwable) {
                // The trace is built but not reported anywhere.
                SdkClientManager
                e.stackTraceToString()
            }
        }
        return clazz
    }
}
