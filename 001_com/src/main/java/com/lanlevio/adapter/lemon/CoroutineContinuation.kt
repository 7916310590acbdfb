/*
 * Completes a coroutine by resuming a wrapped continuation with the recovered final state, and
 * exposes that continuation as its caller frame.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine

open class CoroutineContinuation<in T>(
    parentContext: CoroutineContext,
    @JvmField val continuation: Continuation<T>
) : AbstractCoroutine<T>(parentContext, true, true), CallerStackFrame {

    /**
     * Non-null only when the wrapped continuation itself implements CallerStackFrame.
     */
    final override val callerFrame: CallerStackFrame?
        get() = continuation as? CallerStackFrame

    final override val stackTraceElement: StackTraceElement?
        get() = null

    override fun A1(state: Any?) {
        // Resumes the continuation directly, without going through its interceptor.
        continuation.resumeWith(recoverResult(state, continuation))
    }

    open fun onScopeFinished() {
    }

    final override fun R0(): Boolean = true

    /**
     * Unlike A1, this resumes through the continuation's interceptor in a cancellable way.
     */
    override fun e0(state: Any?) {
        continuation.intercepted().resumeCancellableWith(recoverResult(state, continuation))
    }
}
