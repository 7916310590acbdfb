/*
 * Gate between the fetched policy and adapter selection: it returns the policy unchanged when
 * every check passes, or an error that ends createSplashAdapter. Checks run in a fixed order, and
 * the first failure wins: overseas build, launch from a push, debug build without a debug config,
 * a just-clicked splash, the new-install interval, the hot-start interval, then the
 * blocked-package list. Several of these failures also report a summary event under the cold or
 * hot key.
 */
package com.lanlevio.adapter.lemon

import android.content.Intent
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class SplashPolicyChecker(private val intent: Intent?, private val requestConfig: AdnSplashConfig) :
    Function<SplashPolicy, SingleSource<out SplashPolicy>> {
    override fun apply(splashPolicy: SplashPolicy): SingleSource<out SplashPolicy> {
        //oversea
        if (AppConfig.getInstance().isOverSea) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, is oversea")
            return Single.error(
                Throwable("AdNetworkManager createSplashAdapter, is oversea")
            )
        }
        //push
        if (intent?.getBooleanExtra("pushMsgHere", false) == true) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter pushMsgHere no ad")
            UMManager.getInstance()
                .reportCommonEvent(
                    AdNetworkManager.appContext, if (requestConfig.isColdStart) {
                        "app_ad_cold_summary"
                    } else {
                        "app_ad_hot_summary"
                    }
                )
                .addSubField("description", "推送点击").apply()
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, is launch from push")
            return Single.error(
                Throwable("AdNetworkManager createSplashAdapter, is launch from push")
            )
        }
        //debug
        if (AppHelper.getBuildConfig().buildConfigDebug && !AdNetworkManager.debugMode) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, is debug")
            return Single.error(
                Throwable("AdNetworkManager createSplashAdapter, is debug")
            )
        }
        //just click adn ad
        if (AdNetworkManager.splashClicked) {
            AdNetworkManager.splashClicked = false
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, isJustClickedAdnAd")
            return Single.error(
                Throwable("AdNetworkManager createSplashAdapter, isJustClickedAdnAd")
            )
        }
        //check new installed interval
        val installInterval = splashPolicy.installInterval
        // Example: an installInterval of 86400000 ms and an install 3600000 ms ago gives a diff
        // below the interval, so no ad is shown. If the install time could not be read it is 0 and
        // the check passes.
        val diff = System.currentTimeMillis() - AdNetworkManager.appInstallTime
        if (diff < installInterval) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, new install time control $diff, $installInterval")
            UMManager.getInstance()
                .reportCommonEvent(
                    AdNetworkManager.appContext, if (requestConfig.isColdStart) {
                        "app_ad_cold_summary"
                    } else {
                        "app_ad_hot_summary"
                    }
                )
                .addSubField("description", "未达到时间阈值").apply()
            return Single.error(
                Throwable("AdNetworkManager createSplashAdapter, new install time control")
            )
        } else {
            Log.i(AdNetworkManager.logTag, "createSplashAdapter, install time control passed $diff, $installInterval")
        }
        //check hot start show interval
        val hotStartShowInterval = splashPolicy.hotStartInterval
        // Example: a hotStartInterval of 30000 ms and a return 10000 ms after going to background
        // rejects the request. Before any background event, lastBackgroundTime is 0 and the check
        // passes.
        val lsb = System.currentTimeMillis() - AdNetworkManager.lastBackgroundTime
        if (lsb < hotStartShowInterval) {
            Log.w(AdNetworkManager.logTag, "createSplashAdapter, hot start time control")
            UMManager.getInstance()
                .reportCommonEvent(
                    AdNetworkManager.appContext, if (requestConfig.isColdStart) {
                        "app_ad_cold_summary"
                    } else {
                        "app_ad_hot_summary"
                    }
                )
                .addSubField("description", "未达到时间阈值").apply()
            return Single.error(
                Throwable("AdNetworkManager createSplashAdapter, hot start time control")
            )
        } else {
            Log.i(AdNetworkManager.logTag, "createSplashAdapter, hot start show $lsb <- $hotStartShowInterval")
        }
        // Rejected when any blocked package is installed; checkShowEnable reports that case
        // itself.
        if (AdNetworkManager.checkShowEnable(splashPolicy.blockedPackageList)) {
            return Single.just(splashPolicy)
        } else {
            Log.e(AdNetworkManager.logTag, "createSplashAdapter, not enable")
            return Single.error(Throwable("AdNetworkManager should not show"))
        }

    }

}
