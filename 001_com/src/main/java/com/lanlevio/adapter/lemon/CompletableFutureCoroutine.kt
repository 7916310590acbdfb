/*
 * Bridges a coroutine to a CompletableFuture. Normal completion completes the future with the
 * value, and cancellation or failure completes it exceptionally with the cause. apply, usable as a
 * BiFunction completion handler on the future, cancels the coroutine whatever result or exception
 * arrives.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Coroutine that completes [future] with its result and is cancelled when the future completes.
 */
@OptIn(InternalCoroutinesApi::class)
internal class CompletableFutureCoroutine<T>(
    context: CoroutineContext,
    @JvmField val future: CompletableFuture<T>
) : AbstractCoroutine<T>(context, true, true), BiFunction<T?, Throwable?, Unit> {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        future.completeExceptionally(cause)
    }

    override fun apply(result: T?, exception: Throwable?) {
        // Cancelling a coroutine that has already completed has no effect, so a future completed
        // by onCompleted keeps its value.
        cancel()
    }

    override fun onCompleted(value: T) {
        future.complete(value)
    }
}
