package com.lanlevio.adapter.lemon

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Passes an adapter's splash events on to the page. Ad networks may send several ending events
 * (click, then dismiss), so only the first finish reaches the page.
 */
class SplashCallbackWrapper(private val callback: SplashCallback) : SplashCallback {
    private val finished = AtomicBoolean(false)

    override fun onGetSplashSuccess() = callback.onGetSplashSuccess()

    override fun onAdShow() = callback.onAdShow()

    override fun onSplashAdFinish(delayMillis: Long) {
        if (finished.compareAndSet(false, true)) {
            callback.onSplashAdFinish(delayMillis)
        }
    }

    fun finish() = onSplashAdFinish()
}
