/*
 * Last step of createSplashAdapter, turning a policy that passed SplashPolicyChecker into a
 * concrete adapter. It first applies the cold-start interval, then picks a platform ID by
 * priority: the third-party switch, then the debug override, then the server value. It maps that
 * ID to the local, UBiX or Taku adapter, and an unknown or empty ID becomes an error.
 */
package com.lanlevio.adapter.lemon

import com.garviza.adn.AdnSplashAdapter
import com.garviza.adn.providers.GarvizaSplashAdapterImpl
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class SplashAdapterSelector(private val requestConfig: AdnSplashConfig) : Function<SplashPolicy, SingleSource<out AdnSplashAdapter>> {
    /**
     * Reported under the cold or hot summary key, depending on the request config.
     */
    private fun onColdStartUnavailable() {
        UMManager.getInstance()
            .reportCommonEvent(AdNetworkManager.appContext, if (requestConfig.isColdStart) {
                "app_ad_cold_summary"
            } else {
                "app_ad_hot_summary"
            }
            )
            .addSubField("description", "未达到时间阈值").apply()
    }
    override fun apply(splashPolicy: SplashPolicy): SingleSource<out AdnSplashAdapter> {
        val lcs = PrefStore.getDefaultLong("LAST_COLD_START_SHOW_SPLASH_AD", 0)
        Log.i(AdNetworkManager.logTag, "createSplashAdapter, got platform [${splashPolicy.adPlatformId}], lc [$lcs]")
        //within the cold start time control, return the local adapter
        val diff = System.currentTimeMillis() - lcs
        val controlInterval = splashPolicy.coldStartInterval
        // Example: with a cold-start interval of 3600000 ms and a last cold-start splash 600000 ms
        // ago, diff is below the interval and the local adapter is returned. With no stored time,
        // lcs is 0, diff is the current epoch time and the check passes.
        if (AdNetworkManager.coldStartPending && diff < controlInterval) {
            onColdStartUnavailable()
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, got platform [${splashPolicy.adPlatformId}], time control [$diff, $controlInterval]")
            return Single.just(GarvizaSplashAdapterImpl())
        }
        val usePlatform: String
        // The third-party switch overrides the debug platform, which in turn overrides the
        // server's choice.
        if (AdUtils2.isThirdPartyAdSwitchedOff()) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, isClose3thAds, use ADN_ID_OWN ")
            usePlatform = AdNetworkManager.ownPlatformId
        } else if (AdNetworkManager.debugMode && AdNetworkManager.debugPlatformId.isNotEmpty()) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, use debug platform [${AdNetworkManager.debugPlatformId}], D: [${AdNetworkManager.debugMode}]")
            usePlatform = AdNetworkManager.debugPlatformId
        } else {
            usePlatform = splashPolicy.adPlatformId
        }
        Log.i(AdNetworkManager.logTag, "createSplashAdapter, use platform [$usePlatform]")
        when (usePlatform) {
            AdNetworkManager.ownPlatformId -> {
                return Single.just(GarvizaSplashAdapterImpl())
            }
            AdNetworkManager.ubixPlatformId -> {
                return Single.just(AdnProviderRegistry.get().getUbixImpl())
            }
            AdNetworkManager.takuPlatformId -> {
                return Single.just(AdnProviderRegistry.get().getTakuImpl())
            }
            else -> {
                // Reached when no override applied and the server gave no known ID; for example, a
                // response with no body yields an empty adPlatformId and lands here.
                Log.e(AdNetworkManager.logTag, "createSplashAdapter, platform ${splashPolicy.adPlatformId} not support")
                UMManager.getInstance()
                    .reportCommonEvent(AdNetworkManager.appContext, if (requestConfig.isColdStart) {
                        "app_ad_cold_summary"
                    } else {
                        "app_ad_hot_summary"
                    }
                    )
                    .addSubField("description", "接口返回数据为空").apply()
                return Single.error(
                    Throwable("AdNetworkManager platform ${splashPolicy.adPlatformId} not support by this app")
                )
            }
        }
    }
}
