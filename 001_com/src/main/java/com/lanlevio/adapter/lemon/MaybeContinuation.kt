/*
 * Bridges a coroutine result to an RxJava MaybeEmitter: null completes the Maybe empty, a non-null
 * value emits success, and cancellation is sent through tryOnError. When the emitter refuses the
 * error or throws, the error goes to reportUndeliverable with the coroutine context instead of
 * being lost.
 */
package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.MaybeEmitter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.AbstractCoroutine

internal class MaybeContinuation<T : Any>(
    context: CoroutineContext,
    private val emitter: MaybeEmitter<T>
) : AbstractCoroutine<T?>(context, initParentJob = false, active = true) {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        try {
            if (emitter.tryOnError(cause)) return
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
        reportUndeliverable(cause, context)
    }

    override fun onCompleted(value: T?) {
        try {
            if (value == null) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(value)
            }
        } catch (e: Throwable) {
            reportUndeliverable(e, context)
        }
    }
}
