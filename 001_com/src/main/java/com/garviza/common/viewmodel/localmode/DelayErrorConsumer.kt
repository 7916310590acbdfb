/*
 * Converts a value reaching this Consumer into an error on the address emitter.
 */
package com.garviza.common.viewmodel.localmode

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer

class DelayErrorConsumer<T>(
        private val emitter: ObservableEmitter<in String>,
) : Consumer<Any> {
    @Suppress("UNUSED", "OVERRIDE_DEPRECATION")
    fun onDelayError(throwable: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(Throwable("Observable delay error"))
        }
    }

    /**
     * The value is cast to Throwable before handling. onDelayError then emits a new generic
     * Throwable instead of the one passed in.
     */
    override fun accept(t: Any) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        onDelayError(t as Throwable)
    }
}
