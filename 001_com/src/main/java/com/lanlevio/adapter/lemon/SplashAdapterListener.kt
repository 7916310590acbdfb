/*
 * Callback that receives a splash adapter once it is ready.
 */
package com.lanlevio.adapter.lemon

import com.garviza.adn.AdnSplashAdapter

interface SplashAdapterListener {

    fun onAdapterReady(adapter: AdnSplashAdapter)
}
