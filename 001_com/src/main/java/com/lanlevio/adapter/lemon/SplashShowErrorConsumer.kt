/*
 * Error end of the foreground-return flow; each rejection from the checker or selector is only
 * logged here.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

internal object SplashShowErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Log.e(AdNetworkManager.logTag, "tryShowSplashOnForeground no ad to show $it")
    }
}
