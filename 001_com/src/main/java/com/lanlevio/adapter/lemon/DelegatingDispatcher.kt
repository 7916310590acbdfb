/*
 * Wraps a coroutine dispatcher under a fixed name. Dispatch, yield and dispatch-needed checks go
 * straight to the wrapped dispatcher. Delay, timeout and resume-after-delay calls go to a separate
 * Delay delegate, chosen once at construction. toString returns the name, so that name is what
 * appears wherever the dispatcher is printed.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class DelegatingDispatcher(private val dispatcher: CoroutineDispatcher, private val name: String) :
    CoroutineDispatcher(), Delay {
    /**
     * Set in init to the wrapped dispatcher itself when it implements Delay, otherwise to what
     * MainDispatcherHolder.getDefaultDispatcher() returns, so timed calls have a target even when
     * the wrapped dispatcher has no timer of its own.
     */
    private val delegate: Delay

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        delegate.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatchYield(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return dispatcher.isDispatchNeeded(context)
    }

    @Deprecated(
        message = "Deprecated without replacement as an internal method never intended for public use",
        level = DeprecationLevel.ERROR
    )
    @Suppress("DEPRECATION_ERROR")
    override suspend fun delay(timeMillis: Long) {
        delegate.delay(timeMillis)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return delegate.invokeOnTimeout(timeMillis, block, context)
    }

    override fun toString(): String {
        return name
    }

    init {
        val delegate: Delay? = if (dispatcher is Delay) dispatcher as Delay else null
        this.delegate = delegate ?: MainDispatcherHolder.getDefaultDispatcher()
    }
}
