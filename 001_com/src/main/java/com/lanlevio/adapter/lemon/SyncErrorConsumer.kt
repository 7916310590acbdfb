/*
 * Logs a failed phone-to-mall sync; it stores no flag, so a later mall check requests the sync
 * again.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

internal val SyncErrorConsumer = object : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(YZAppMallImpl.TAG, "canOpenMall, sync phone err", t)
    }
}
