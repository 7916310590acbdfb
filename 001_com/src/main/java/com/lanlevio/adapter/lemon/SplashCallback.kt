package com.lanlevio.adapter.lemon

/**
 * What a splash adapter reports to the page that shows it. onSplashAdFinish ends the splash;
 * delayMillis is how long the ad asked to stay (2400 after a click), 0 to leave at once.
 */
interface SplashCallback {
    fun onGetSplashSuccess()

    fun onAdShow()

    fun onSplashAdFinish(delayMillis: Long = 0)
}
