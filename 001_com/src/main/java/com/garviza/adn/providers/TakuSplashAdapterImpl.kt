/*
 * Configures the Taku SDK and loads one splash ad per call, choosing the placement from cold or
 * hot start and the shake-sensor flag. initialize sets the OAID, optional debug tooling and global
 * shake control, then starts the SDK. Each load reports a summary event and wraps the caller's
 * SplashCallback. It then builds a SplashAdListener2 that shares a ref with the new ATSplashAd,
 * passes the real screen size as local extras and starts loading. Finally it reports a load event
 * and returns the ad in a SplashAdHolder.
 */
package com.garviza.adn.providers

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.garviza.adn.AdnSplashAdapter
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AdNetworkManager
import com.lanlevio.adapter.lemon.SplashCallback
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.CloseableResource
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.SplashCallbackWrapper
import com.lanlevio.adapter.lemon.SplashAdHolder
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSDKGlobalSetting
import com.anythink.core.api.ATUserDeviceInfo
import com.anythink.splashad.api.ATSplashAd
import kotlin.jvm.internal.Ref

class TakuSplashAdapterImpl : AdnSplashAdapter {

    companion object {
        const val TAG = "AdNetwork/Splash/Taku"

        //冷启动
        private const val PLACEMENT_ID_COLD_START = "YOUR_TAKU_COLD_START_PLACEMENT_ID"

        private const val PLACEMENT_ID_COLD_START_SENSOR_OFF = "YOUR_TAKU_COLD_START_SENSOR_OFF_PLACEMENT_ID"

        //热启动
        private const val PLACEMENT_ID_HOT_START = "YOUR_TAKU_HOT_START_PLACEMENT_ID"

        private const val PLACEMENT_ID_HOT_START_SENSOR_OFF = "YOUR_TAKU_HOT_START_SENSOR_OFF_PLACEMENT_ID"

        /**
         * 是否开启重力感应，开启的广告样式是一款摇一摇的样式。默认是开启
         */
        private var sensorEnable = PrefStore.getDefaultBoolean("ad_sensor_enable", true)

        fun initialize(appContext: Context, oaid: String) {
            /**
             * 通过 ATUserDeviceInfo 您可以为 Taku SDK 配置 oaid 参数
             */
            val info = ATUserDeviceInfo()
            info.devOaid = oaid
            ATSDK.setATUserDeviceInfo(info)

            // Init Taku SDK
            ATSDK.init(appContext, "YOUR_TAKU_APP_ID", "YOUR_TAKU_APP_KEY")


            // In debug mode only, this turns on network logging, runs the integration check, and
            // requests test-mode device info, whose result goes to logTestDeviceInfo.
            if (AdNetworkManager.isDebugMode()) {
                // 打开 Debug 模式
                ATSDK.setNetworkLogDebug(true)
                //用于检查接入过程中常见问题的情况
                ATSDK.integrationChecking(appContext)
                Log.d(TAG, "initialize, is debug")
                ATSDK.testModeDeviceInfo(appContext, this::logTestDeviceInfo)
            }
            Log.d(TAG, "initialize, sensorEnable= ${isSensorEnabled()}")
            // Shake-style ads are allowed or forbidden globally from the sensor flag, and this is
            // set before ATSDK.start().
            if (isSensorEnabled()) {
                ATSDKGlobalSetting.setShakeControl(ATSDKGlobalSetting.SHAKE_TYPE.ALLOW_ALL, null)
            } else {
                ATSDKGlobalSetting.setShakeControl(ATSDKGlobalSetting.SHAKE_TYPE.FORBID_ALL, null)
            }

            ATSDK.start()
        }

        fun logTestDeviceInfo(testDeviceInfo: String?) {
            Log.d(TAG, "initialize, testModeDeviceInfo= $testDeviceInfo")
        }

        fun isSensorEnabled(): Boolean {
            return sensorEnable
        }

        fun setSensorEnabled(enabled: Boolean) {
            sensorEnable = enabled
        }
    }

    override fun loadSplashAdWithContainer(
        activity: Activity,
        container: ViewGroup,
        config: AdnSplashConfig,
        cb: SplashCallback
    ): CloseableResource {

        val eventName = if (config.isColdStart) {
            "app_ad_cold_summary"               // cold start
        } else {
            "app_ad_hot_summary"                // hot start
        }
        UMManager.getInstance().reportCommonEvent(activity.applicationContext, eventName)
            .addSubField("description", "Taku广告")
            .apply()

        val wrapped = SplashCallbackWrapper(cb)

        val splashAd = Ref.ObjectRef<ATSplashAd>()
        Log.d("AdNetwork/Splash/Ubix", "loadSplashAdWithContainer, sensorEnable= $sensorEnable")

        // Two flags select one of four placements. For example, a hot start with sensorEnable
        // false uses PLACEMENT_ID_HOT_START_SENSOR_OFF.
        val placementId = if (config.isColdStart) {
            if (sensorEnable) {
                PLACEMENT_ID_COLD_START
            } else {
                PLACEMENT_ID_COLD_START_SENSOR_OFF
            }
        } else {
            if (sensorEnable) {
                PLACEMENT_ID_HOT_START
            } else {
                PLACEMENT_ID_HOT_START_SENSOR_OFF
            }
        }

        // The listener gets the still-empty ref because the ATSplashAd constructor needs the
        // listener. The next line fills the ref so later callbacks can reach the ad.
        val splashAdListener = SplashAdListener2(splashAd, wrapped, activity, container, placementId, config)

        // 5000 is the fetch timeout in milliseconds passed to the SDK.
        splashAd.element = ATSplashAd(activity, placementId, splashAdListener, 5000)

        // Pass the real screen size to the ad as local extras
        val localMap: MutableMap<String, Any> = HashMap()
        val outMetrics = DisplayMetrics()
        // getRealMetrics gives the full display size, including system bars.
        activity.windowManager.defaultDisplay.getRealMetrics(outMetrics)
        localMap["key_width"] = outMetrics.widthPixels
        localMap["key_height"] = outMetrics.heightPixels
        Log.i(TAG, "localMap -> widthPixels = ${outMetrics.widthPixels} heightPixels = ${outMetrics.heightPixels}")

        // Marks the start of the Taku load under APP_LAUNCH in EventLogger.
        EventLogger.getInstance().startItem("APP_LAUNCH", "taku.loadAd")
        // Load Splash Ad
        splashAd.element.setLocalExtra(localMap)
        splashAd.element.loadAd()

        val loadEventName = if (config.isColdStart) {
            "app_ad_cold_load"               // cold start
        } else {
            "app_ad_hot_load"                // hot start
        }
        UMManager.getInstance().reportCommonEvent(activity.applicationContext, loadEventName)
            .addSubField("app_ad_key", "Taku")
            .apply()
        // Returned to the caller as a CloseableResource wrapping the same ATSplashAd that the
        // listener reads through the ref.
        return SplashAdHolder(splashAd.element)
    }
}
