package com.lanlevio.adapter.lemon

/**
 * Handle for a splash that holds no ad object (nothing shown, or the network keeps the ad
 * itself), so closing it has nothing to release.
 */
class EmptySplashAd : CloseableResource {
    override fun close() {
    }
}
