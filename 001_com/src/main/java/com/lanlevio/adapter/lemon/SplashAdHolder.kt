/*
 * Holds an ATSplashAd as a closeable resource whose close releases nothing.
 */
package com.lanlevio.adapter.lemon

import com.anythink.splashad.api.ATSplashAd

class SplashAdHolder(ad: ATSplashAd) : CloseableResource {
    @JvmField
    val splashAd: ATSplashAd = ad

    override fun close() {
    }
}
