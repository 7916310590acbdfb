/*
 * Converts the platform-ID response into a SplashPolicy and, as a side effect, stores its report
 * rules. Only the first body entry is used; with no entry, the policy has an empty platform ID,
 * zero intervals and no blocked packages.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse
import com.garviza.foundation.logger.Log
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Function

internal object SplashPolicyMapper : Function<GetSplashAdPltIDResponse, SplashPolicy> {
    override fun apply(response: GetSplashAdPltIDResponse): SplashPolicy {
        var adPlatformId = ""
        var coldStartArgs: Long = 0
        var hotStartArgs: Long = 0
        var installDisplayInterval: Long = 0
        var blockedPackageList = emptyList<String>()
        val body = response.body?.firstOrNull()
        body?.let {
            adPlatformId = it.adPltId ?: ""
            coldStartArgs = it.coldStartArgs.toLong()
            hotStartArgs = it.hotStartArgs.toLong()
            installDisplayInterval = it.installDisplayInterval.toLong()
            blockedPackageList = it.blockedPackageList ?: emptyList()
        }
        // Server values are seconds and are converted to millis; for example, coldStartArgs 3600
        // becomes 3600000.
        coldStartArgs *= 1000
        hotStartArgs *= 1000
        installDisplayInterval *= 1000
        // Debug mode zeroes every interval, so none of the time checks can block.
        if (AdNetworkManager.debugMode) {
            coldStartArgs = 0
            hotStartArgs = 0
            installDisplayInterval = 0
        }
        // Rules are rewritten on every fetch: removed when absent or empty, otherwise saved as
        // JSON.
        if (body?.reportRules.isNullOrEmpty()) {
            PrefStore.removeDefault("ad_report_rules")
        } else {
            PrefStore.putDefault(
                "ad_report_rules",
                Gson().toJson(body?.reportRules)
            )
        }

        val splashPolicy =
            SplashPolicy(adPlatformId, coldStartArgs, hotStartArgs, installDisplayInterval, blockedPackageList)
        Log.d(AdNetworkManager.logTag, "getAdPlatformId $splashPolicy")
        return splashPolicy
    }

}
