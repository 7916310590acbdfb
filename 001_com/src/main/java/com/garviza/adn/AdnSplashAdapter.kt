/*
 * Declares the contract for a provider that loads a splash ad into a given container and reports
 * its end through a SplashCallback.
 */
package com.garviza.adn

import android.app.Activity
import android.view.ViewGroup
import com.lanlevio.adapter.lemon.AdnSplashConfig
import com.lanlevio.adapter.lemon.CloseableResource
import com.lanlevio.adapter.lemon.SplashCallback
import java.io.Serializable

interface AdnSplashAdapter : Serializable {
    fun loadSplashAdWithContainer(activity: Activity, container: ViewGroup, config: AdnSplashConfig, cb : SplashCallback): CloseableResource
}
