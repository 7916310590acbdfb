@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")

package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.DisposeOnCancel
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.CancellableContinuationImpl

/**
 * Plain continuations get a new cancellable continuation in mode 1; a [DispatchedContinuation]
 * reuses its claimed continuation when its state can be reset, otherwise gets a new one in mode 2.
 */
fun <T> Continuation<T>.cancellable(): CancellableContinuationImpl<T>  =
    if (this !is DispatchedContinuation<T>) CancellableContinuationImpl(this, 1)
    else claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() } ?:
    CancellableContinuationImpl(this, 2)

/**
 * Registers [handle] on the continuation; only [CancellableContinuationImpl] is supported.
 */
internal fun CancellableContinuation<*>.attachHandle(handle: CancelHandler) {
    // Only the library's own implementation can take an internal cancel handler; any other
    // CancellableContinuation throws.
    if (this is CancellableContinuationImpl<*>) {
        invokeOnCancellationInternal(handle)
    } else {
        throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
    }
}

/**
 * Suspends the coroutine and hands a new cancellable continuation to [block].
 */
public suspend inline fun <T> suspendCancellableCoroutine(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val cancellable = CancellableContinuationImpl(uCont.intercepted(), 1).apply {
            // Links the continuation to the parent job before block runs, so a cancellation that
            // arrives during block is still observed.
            initCancellability()
        }
        block(cancellable)
        // Returns the value at once if block already resumed the continuation; otherwise returns
        // the suspension marker.
        cancellable.getResult()
    }

/**
 * Like [suspendCancellableCoroutine], but reuses the continuation where possible; a claimed
 * continuation is released again if [block] throws.
 */
public suspend inline fun <T> suspendCancellableCoroutineReusable(crossinline block: (CancellableContinuationImpl<T>) -> Unit): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val cancellable: CancellableContinuationImpl<T> = uCont.intercepted().cancellable()
        try {
            block(cancellable)
        } catch (e: Throwable) {
            // Releases the claimed continuation so that a failed block does not leave it held for
            // reuse.
            cancellable.releaseClaimedReusableContinuation()
            throw e
        }
        cancellable.getResult()
    }

/** Disposes [helper] when the continuation is cancelled. */
@InternalCoroutinesApi
public fun CancellableContinuation<*>.disposeOnCancellation(helper: DisposableHandle) = attachHandle(DisposeOnCancel(helper))
