/*
 * Success end of the foreground-return flow, run on the main thread. It passes the chosen adapter
 * to AdNetworkManager.splashShowHandler, or logs and drops it when no handler is registered.
 */
package com.lanlevio.adapter.lemon

import com.garviza.adn.AdnSplashAdapter
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

internal object SplashShowConsumer : Consumer<AdnSplashAdapter> {
    override fun accept(it: AdnSplashAdapter) {
        Log.i(AdNetworkManager.logTag, "tryShowSplashOnForeground got adapter")
        val handler = AdNetworkManager.splashShowHandler
        if (handler != null) {
            Log.i(AdNetworkManager.logTag, "tryShowSplashOnForeground call handler")
            handler.onAdapterReady(it)
        } else {
            Log.w(AdNetworkManager.logTag, "tryShowSplashOnForeground null handler")
        }
    }
}
