/*
 * Receives Taku splash-ad callbacks for one load, turns them into calls on a
 * SplashCallbackWrapper, shows the ad when it arrives in time, and reports show and click events.
 * The ad lives in a Ref.ObjectRef that the adapter fills after building this listener, so
 * splashAd.element is read only when a callback fires. A load timeout, no fill, a missing or
 * unready ad, a click and a dismiss each end the splash through callback.finish(). Only a ready ad
 * that loaded before the timeout reaches onGetSplashSuccess and show. Cold versus hot start, taken
 * from config, picks the analytics event names.
 */
package com.garviza.adn.providers

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AdBlockInstrumentation
import com.lanlevio.adapter.lemon.AdNetworkManager
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.SplashCallbackWrapper
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class SplashAdListener2(
    val splashAd: Ref.ObjectRef<ATSplashAd>,
    val callback: SplashCallbackWrapper,
    val activity: Activity,
    val container: ViewGroup,
    val placementId: String,
    val config: AdnSplashConfig
) : ATSplashExListener {

    /**
     * Refills the shared AdBlockInstrumentation.reportRequest body for a shown ad. It resets first
     * so fields from an earlier ad do not carry over. It then stores the saved OAID (empty string
     * if unset) and an ad-space id made of "Taku", the prefix from UbixSplashAdapterImpl, "_" and
     * the placement id. Last it stores the ad info as JSON. A null entity leaves the request
     * untouched.
     */
    fun reportAdInfo(entity: ATAdInfo?) {
        if (entity != null) {
            val placementId = placementId
            AdBlockInstrumentation.reportRequest.reset()
            AdBlockInstrumentation.reportRequest.body.oaid = PrefStore.getDefaultString("DEVICE_UNIQUE_OAID", "")
            AdBlockInstrumentation.reportRequest.body.adSpaceId =
                "Taku" + UbixSplashAdapterImpl.Companion.getAdSpacePrefix() + "_" + placementId;
            // If Gson throws while serializing the ad info, the content falls back to its
            // toString(), so the field is still filled.
            try {
                AdBlockInstrumentation.reportRequest.body.adContent = Gson().toJson(entity)
            } catch (e: Exception) {
                Log.d("AdNetwork/Splash/Ubix", "setAdReoprtInfo Exception= " + e);
                AdBlockInstrumentation.reportRequest.body.adContent = entity.toString()
            }
        }
    }

    companion object {
        private const val TAG = "AdNetwork/Splash/Taku"
    }

    override fun onAdLoadTimeout() {
        Log.e(TAG, "onAdLoadTimeout")
        callback.finish()
        Log.i(TAG,"onAdLoadTimeout -> onSplashAdFinish")
    }

    override fun onNoAdError(adError: AdError) {
        Log.e(TAG, "onNoAdError adError=$adError")
        callback.finish()
        Log.i(TAG,"onNoAdError -> onSplashAdFinish")
    }

    override fun onAdLoaded(isTimeOut: Boolean) {
        Log.d(TAG, "onAdLoaded isTimeout = $isTimeOut")
        // The ad is read through the ref because the ATSplashAd is assigned only after this
        // listener was constructed.
        val ad = splashAd.element
        if (ad == null) {
            Log.e(TAG, "onAdLoadSuccess, unexpected ad is null")
            callback.finish()
            Log.i(TAG,"onAdLoadSuccess -> null -> onSplashAdFinish")
        } else if (!isTimeOut && ad.isAdReady) {
            callback.onGetSplashSuccess()  //回调
            ad.show(activity, container)
            AdNetworkManager.onSplashShown()
        } else {
            Log.e(TAG, "onAdLoaded isAdReady " + ad.isAdReady + ", timeout " + isTimeOut)
            callback.finish()
        }
    }

    override fun onAdClick(atAdInfo: ATAdInfo) {
        Log.d(TAG, "onAdClick atAdInfo=$atAdInfo")
        val eventName = if (config.isColdStart) {
            "app_ad_cold_click"             // cold start
        } else {
            "app_ad_hot_click"              // hot start
        }
        UMManager.getInstance().reportCommonEvent(activity.applicationContext, eventName)
            .addSubField("app_ad_key", "Taku")
            .apply()
        AdNetworkManager.onSplashAdClicked()
        callback.finish()
        Log.i(TAG,"onAdClick -> onSplashAdFinish")
    }

    override fun onAdShow(entity: ATAdInfo) {
        callback.onAdShow()
        Log.d(TAG, "onAdShow entity=$entity")
        val eventName = if (config.isColdStart) {
            "app_ad_cold_show"              // cold start
        } else {
            "app_ad_hot_show"               // hot start
        }
        reportAdInfo(entity)
        UMManager.getInstance().reportCommonEvent(activity.applicationContext, eventName)
            .addSubField("app_ad_key", "Taku")
            .apply()
    }

    override fun onAdDismiss(entity: ATAdInfo, splashAdExtraInfo: ATSplashAdExtraInfo) {
        Log.e(TAG, "onAdDismiss")
        callback.finish()
        Log.i(TAG,"onAdDismiss -> onSplashAdFinish")
    }

    override fun onDeeplinkCallback(atAdInfo: ATAdInfo, success: Boolean) {
        Log.d(TAG, "onDeeplinkCallback atAdInfo = $atAdInfo")
    }

    override fun onDownloadConfirm(
        context: Context,
        atAdInfo: ATAdInfo,
        atNetworkConfirmInfo: ATNetworkConfirmInfo)

    {
        Log.d(TAG, "onDownloadConfirm atAdInfo = $atAdInfo")
    }

    override fun onSplashAdReward(ad: ATAdInfo?) {
        Log.d(TAG, "onSplashAdReward ad = $ad")
    }
}
