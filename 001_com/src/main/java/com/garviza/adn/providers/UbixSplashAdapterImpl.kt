/*
 * Loads a Ubix splash ad into a caller-supplied container and passes its lifecycle on to the
 * caller's SplashCallback. The companion holds process-wide settings: the test flag and app id,
 * each chosen once from preferences, and the sensor flag, which initialize re-reads and hands to
 * the SDK along with the oaid privacy config. loadSplashAdWithContainer picks a slot from cold or
 * hot start and the sensor flag, sizes the request in dp from the real display, and starts an
 * asynchronous load. SplashListener then shows the ad, fills the shared block-report request and
 * reports show, click and end events.
 */
package com.garviza.adn.providers

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.garviza.adn.AdnSplashAdapter
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AdBlockInstrumentation
import com.lanlevio.adapter.lemon.AdNetworkManager
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.CloseableResource
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.EmptySplashAd
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.SplashCallback
import com.lanlevio.adapter.lemon.SplashCallbackWrapper
import com.google.gson.Gson
import com.lantedex.UMTSDK
import com.lantedex.api.UMTAdConfig
import com.lantedex.api.UMTAdLoader
import com.lantedex.api.bean.UMTAdSession
import com.lantedex.api.bean.UMTErrorInfo
import com.lantedex.api.bean.UMTSplashAd
import com.lantedex.api.bean.UMTSplashAdListener
import com.lantedex.api.init.UMTInitCallBack
import com.lantedex.api.init.UMTInitConfig
import com.lantedex.api.init.UMTPrivacyConfig
import java.util.HashMap

class UbixSplashAdapterImpl : AdnSplashAdapter {
    companion object {
        const val TAG = "AdNetwork/Splash/Ubix"

        private const val UBIX_ID_TEST = "YOUR_UBIX_TEST_APP_ID"
        private const val UBIX_ID = "YOUR_UBIX_APP_ID"
        private const val SLOT_ID_TEST = "YOUR_UBIX_TEST_SLOT_ID"

        private const val SLOT_ID_HOT_START_SENSOR_OFF = "YOUR_UBIX_HOT_START_SENSOR_OFF_SLOT_ID"
        private const val SLOT_ID_HOT_START = "YOUR_UBIX_HOT_START_SLOT_ID"
        private const val SLOT_ID_COLD_START_SENSOR_OFF = "YOUR_UBIX_COLD_START_SENSOR_OFF_SLOT_ID"
        private const val SLOT_ID_COLD_START = "YOUR_UBIX_COLD_START_SLOT_ID"

        /**
         * Read once, when the companion is first initialized; an absent preference falls back to
         * "", so the flag is false.
         */
        val isTest = TextUtils.equals("UBiX_Test", PrefStore.getStringFrom("debugConfigure", "adv_type", ""))

        /**
         * Shared by initialize, getAdSpacePrefix and the ad space id in
         * SplashListener.reportAdInfo, so all of them use the same app id.
         */
        var appid = if (isTest) UBIX_ID_TEST else UBIX_ID
        /**
         * Until initialize runs, this holds the value read at class load; slot choice in
         * loadSplashAdWithContainer reads whichever value was stored last.
         */
        var sensorEnable = PrefStore.getDefaultBoolean("ad_sensor_enable", true)

        /**
         * The app part of a reported ad space id, "_" + the app id in use, as in "Ubix_<app>_<slot>".
         */
        fun getAdSpacePrefix(): String = "_$appid"

        fun initialize(appContext: Context, oaid: String) {
            // Re-read here so that the shake setting given to the SDK and the later slot choice
            // both come from the current preference.
            sensorEnable = PrefStore.getDefaultBoolean("ad_sensor_enable", true)
            Log.d(TAG, "initialize, sensorEnable= ${sensorEnable}")
            UMTSDK.setInitConfig(appContext, UMTInitConfig.Builder()
                .setAppId(appid)
                .setDebug(AdNetworkManager.isDebugMode())
                .setEnableShake(sensorEnable)
                .setPrivacyConfig(OaidPrivacyConfig(oaid))
                .build())
            // The result only reaches InitCallback2, which logs it; loadSplashAdWithContainer does
            // not check whether init succeeded.
            UMTSDK.init(InitCallback2())
        }

        class InitCallback2: UMTInitCallBack {
            override fun onSucc() {
                Log.i(TAG, "init onSucc")
            }

            override fun onFail(code: Int, msg: String?) {
                Log.i(TAG, "init onFail: code= ${code}, msg=  ${msg}")
            }
        }

        /**
         * Supplies the SDK with the oaid passed to initialize.
         */
        class OaidPrivacyConfig(private val devOaid: String) : UMTPrivacyConfig() {

            override fun getDevOaid(): String {
                return devOaid
            }
        }
    }   // end companion

    override fun loadSplashAdWithContainer(activity: Activity, container: ViewGroup, config: AdnSplashConfig, cb: SplashCallback): CloseableResource {
        // Every event name in this class is picked the same way, cold or hot, from
        // config.isColdStart.
        val event = if (config.isColdStart) "app_ad_cold_summary" else "app_ad_hot_summary"
        UMManager.getInstance().reportCommonEvent(activity.applicationContext, event)
            .addSubField("description", "UBIX广告")
            .apply()
        val metrics = DisplayMetrics()
        // Real metrics cover the whole display, system bars included. For example, 1080x2400 px at
        // density 2.75 gives dpWidth 392 and dpHeight 872, because toInt truncates.
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        val mWidth = metrics.widthPixels
        val mHeight= metrics.heightPixels
        // Holds the density scale factor, not a dpi value.
        val densityDpi = metrics.density
        val dpWidth = (mWidth / densityDpi).toInt()
        val dpHeight = (mHeight / densityDpi).toInt()

        val extraMap: MutableMap<String, Any> = HashMap()
        Log.d(TAG, "loadSplashAdWithContainer, sensorEnable= $sensorEnable")

        // The four production slots come from two choices. For example, sensor off on a cold start
        // gives SLOT_ID_COLD_START_SENSOR_OFF.
        var slotid = if (sensorEnable) {
            if (config.isColdStart) SLOT_ID_COLD_START else SLOT_ID_HOT_START
        } else {
            if (config.isColdStart) SLOT_ID_COLD_START_SENSOR_OFF else SLOT_ID_HOT_START_SENSOR_OFF
        }
        // Test mode overrides all four slot choices.
        if (isTest) {
            slotid = SLOT_ID_TEST
        }
        Log.i(TAG, "slot: $slotid")

        val umtAdConfig = UMTAdConfig.Builder()
            .setSlotId(slotid) //广告位ID
            .fetchAdTimeOut(5000) //超时时间
            .setHeight(dpHeight) //单位dp 必填
            .setWidth(dpWidth) //单位dp 必填
            .setExtraMap(extraMap) //额外参数
            .build()

        // Every listener callback goes through this wrapper rather than through cb directly.
        val cbx = SplashCallbackWrapper(cb)
        val splashListener = SplashListener(cbx, container, slotid, config, activity)
        val umtSplashAdLoader: UMTAdLoader = UMTSDK.createAdLoader()

        // Started before loadSplashAd, so the logged item covers the load.
        EventLogger.getInstance().startItem("APP_LAUNCH", "ubixAd.loadAd")
        umtSplashAdLoader.loadSplashAd(activity, umtAdConfig, splashListener)
        val event1 = if (config.isColdStart) "app_ad_cold_load" else "app_ad_hot_load"
        UMManager.getInstance().reportCommonEvent(activity.applicationContext, event1)
            .addSubField("app_ad_key","UBIX")
            .apply()

        // Returns at once, while the load is still running. The returned resource is not tied to
        // the loader or listener, so the caller learns of the ad's progress only through cb.
        return EmptySplashAd()
    }

    class SplashListener(private val callback: SplashCallbackWrapper, private val container: ViewGroup, private val slotId: String, private val config: AdnSplashConfig, private val activity: Activity) : UMTSplashAdListener() {
        /**
         * Fills the process-wide AdBlockInstrumentation.reportRequest; a null ad leaves it
         * untouched.
         */
        private fun reportAdInfo(ad: UMTSplashAd?) {
            if (ad != null) {
                AdBlockInstrumentation.reportRequest.reset() // 不能忘
                AdBlockInstrumentation.reportRequest.body.oaid = PrefStore.getDefaultString("DEVICE_UNIQUE_OAID", "")
                // The app id and slot form the id, as in "Ubix_<app>_<slot>", matching
                // getAdSpacePrefix.
                AdBlockInstrumentation.reportRequest.body.adSpaceId = "Ubix_" + UbixSplashAdapterImpl.appid + "_" + slotId
                try {
                    AdBlockInstrumentation.reportRequest.body.adContent = Gson().toJson(ad.adnInfo)
                } catch (e: Exception) {
                    Log.d(TAG, "setAdReoprtInfo Exception= $e")
                    // If Gson fails to serialize adnInfo, its toString is stored instead, so
                    // adContent is still set.
                    AdBlockInstrumentation.reportRequest.body.adContent = ad.adnInfo.toString()
                }
            }
        }

        override fun onAdLoaded(splashInfo: UMTSplashAd?) {
            Log.d(TAG, "onAdLoadSuccess ${splashInfo?.adnInfo}")
            Log.d(TAG, "onAdLoadSuccess dismissType= ${splashInfo?.dismissType}")
            // Called before the null check, so a null ad still counts as a success and is then
            // finished right away.
            callback.onGetSplashSuccess()
            reportAdInfo(splashInfo)

            if (splashInfo != null) {
                // 接入方展示开屏广告
                splashInfo.show(container)
                // Runs only after show has been called on the container.
                AdNetworkManager.onSplashShown()
            } else {
                Log.e(TAG, "onAdLoadSuccess, unexpected ad is null")
                callback.onSplashAdFinish()
                Log.i(TAG, "onAdLoadSuccess -> null -> onSplashAdFinish")
            }
        }

        override fun onAdStart(session: UMTAdSession<UMTSplashAd>?) {
            Log.i(TAG, "onAdStart")
        }

        override fun onAdShow(splashInfo: UMTSplashAd?) {
            Log.w(TAG, "onAdExposure")
            callback.onAdShow()
            val event = if (config.isColdStart) "app_ad_cold_show" else "app_ad_hot_show"
            UMManager.getInstance().reportCommonEvent(activity.applicationContext, event)
                .addSubField("app_ad_key","UBIX")
                .apply()
        }

        override fun onAdDismiss(splashInfo: UMTSplashAd?) {
            // The callback is finished first, and the SDK ad is destroyed afterwards.
            callback.onSplashAdFinish()
            Log.i(TAG, "onAdDismiss -> onSplashAdFinish")
            splashInfo?.destroy()
        }

        override fun onAdClick(p0: UMTSplashAd?) {
            Log.i(TAG, "onAdClicked")
            val event = if (config.isColdStart) "app_ad_cold_click" else "app_ad_hot_click"
            UMManager.getInstance().reportCommonEvent(activity.applicationContext, event)
                .addSubField("app_ad_key","UBIX")
                .apply()
            AdNetworkManager.onSplashAdClicked()
            // Unlike the other end paths, this passes 2400L to onSplashAdFinish. It runs after the
            // click has been reported to UMManager and AdNetworkManager.
            callback.onSplashAdFinish(2400L)
            Log.i(TAG, "onAdClicked end")
        }

        override fun onError(errorInfo: UMTErrorInfo?) {
            Log.e(TAG, "onError $errorInfo")
            // A load error ends the splash just as a dismiss does, so the caller is never left
            // waiting.
            callback.onSplashAdFinish()
            Log.i(TAG, "onError -> onSplashAdFinish")
        }

        override fun onShowError(errorInfo: UMTErrorInfo?) {
            Log.e(TAG, "showError $errorInfo")
            // A show failure also ends the splash, even though onGetSplashSuccess may already have
            // been sent.
            callback.onSplashAdFinish()
            Log.i(TAG, "showError -> onSplashAdFinish")
        }
    }  // end SplashListener
}
