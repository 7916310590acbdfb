/*
 * Error hook on the platform-ID request. It reports a failure event under the cold or hot summary
 * key, then a second event carrying either the API error's codeMsg or the exception's class name.
 */
package com.lanlevio.adapter.lemon

import com.garviza.um.UMManager
import com.velravik.sdk.throwable.PlatformApiError
import io.reactivex.rxjava3.functions.Consumer

internal class SplashErrorReporter(private val requestConfig: AdnSplashConfig) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val key =
            if (requestConfig.isColdStart) {
                "app_ad_cold_summary"
            } else {
                "app_ad_hot_summary"
            }
        UMManager.getInstance()
            .reportCommonEvent(AdNetworkManager.appContext, key)
            .addSubField("description", "接口请求失败").apply()
        // A PlatformApiError is reported by its codeMsg; any other throwable is identified only by
        // its simple class name.
        if (throwable is PlatformApiError) {
            UMManager.getInstance()
                .reportCommonEvent(AdNetworkManager.appContext, key)
                .addSubField("error_code", throwable.codeMsg).apply()
        } else {
            UMManager.getInstance()
                .reportCommonEvent(AdNetworkManager.appContext, key)
                .addSubField("error_name", throwable.javaClass.simpleName).apply()
        }
    }
}
