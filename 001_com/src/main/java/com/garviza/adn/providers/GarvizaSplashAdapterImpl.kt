/*
 * Stands in for a provider that shows no ad: any call is logged as unexpected and ends the splash
 * at once.
 */
package com.garviza.adn.providers

import android.app.Activity
import android.view.ViewGroup
import com.garviza.adn.AdnSplashAdapter
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.CloseableResource
import com.lanlevio.adapter.lemon.EmptySplashAd
import com.lanlevio.adapter.lemon.SplashCallback

// placeholder
class GarvizaSplashAdapterImpl : AdnSplashAdapter {
    override fun loadSplashAdWithContainer(activity: Activity, container: ViewGroup, config: AdnSplashConfig, cb: SplashCallback): CloseableResource {
        Log.w("AdNetwork/Splash/Garviza", "unexpected call")
        // Finishing before returning means the caller never waits on this provider.
        cb.onSplashAdFinish()
        return EmptySplashAd()
    }
}
