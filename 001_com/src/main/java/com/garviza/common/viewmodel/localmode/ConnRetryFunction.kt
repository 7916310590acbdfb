/*
 * Decides how a failed local connection attempt continues, turning each failure into either a
 * retry signal or the same error passed on. Only `NetStatusConnThrowable` failures with a message
 * are examined. A message containing "ping" hands off to `removeGroupFor`, and one containing
 * "empty" gets exactly one retry. The retry budget lives in the caller's shared `Ref.IntRef`, so
 * it outlasts this object.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * `retryCount` is owned by the caller, and every instance built with the same ref shares one
 * budget.
 */
class ConnRetryFunction(
    private val model: LocalModeViewModel,
    private val manager: WifiP2pManager,
    private val channel: WifiP2pManager.Channel,
    private val retryCount: Ref.IntRef
) : Function<Throwable, ObservableSource<out Int>> {

    @Throws(Exception::class)
    override fun apply(throwable: Throwable): ObservableSource<out Int> {
        return retryOnNetError(throwable)
    }

    @Throws(Exception::class)
    private fun retryOnNetError(throwable: Throwable): ObservableSource<out Int> {
        // Any other throwable type, or a null message, returns the original error unchanged.
        if (throwable is LocalModeViewModel.LocalConnThrowable.NetStatusConnThrowable) {
            val str = throwable.message
            return str?.run {
                // Branch order matters: a message containing both "ping" and "empty" takes the
                // "ping" branch.
                when {
                    contains("ping") -> LocalModeViewModel.removeGroupFor(model, manager, channel)
                    contains("empty") -> {
                        Log.i(LocalModeViewModel.getTag(model), "retry empty one")
                        // Example: the first "empty" failure sees 0, bumps it to 1 and emits 1. A
                        // second "empty" failure sees 1 and returns the error.
                        if (retryCount.element == 0) {
                            retryCount.element++
                            Observable.just(1)
                        } else {
                            Observable.error(throwable)
                        }
                    }
                    else -> Observable.error(throwable)
                }
            } ?: Observable.error(throwable)
        }
        return Observable.error(throwable)
    }
}
