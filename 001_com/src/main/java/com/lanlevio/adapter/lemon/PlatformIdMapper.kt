/*
 * Adapts AdNetworkManager.requestPlatformIds to flatMapObservable, turning the OAID from getOaid
 * into a platform-ID request that carries this request's config for error reporting.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PlatformIdMapper(private val requestConfig: AdnSplashConfig) : Function<String, ObservableSource<out GetSplashAdPltIDResponse>> {
    override fun apply(oaid: String): ObservableSource<out GetSplashAdPltIDResponse> {
        return AdNetworkManager.requestPlatformIds(oaid, requestConfig)
    }
}
