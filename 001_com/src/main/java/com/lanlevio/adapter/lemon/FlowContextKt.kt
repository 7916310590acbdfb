/*
 * Uses kotlinx.coroutines internals to run a suspend block under a given context without
 * dispatching, to wrap flow collectors for a collect context, and to treat any Flow as a
 * ChannelFlow. The three helpers are independent and keep no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector

// Runs the block on the caller's frame with the thread context of [context] installed, without dispatching.
internal suspend fun <T, V> invokeUndispatched(
    context: CoroutineContext,
    value: V,
    oldState: Any = threadContextElements(context),
    block: suspend V.() -> T
): T =
    suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val state = updateThreadContext(context, oldState)
        val result = try {
            // startCoroutineUninterceptedOrReturn yields either the block's value or
            // COROUTINE_SUSPENDED, and returning it unchanged from the sc lambda lets the caller
            // suspend in place; StackFrameContinuation resumes uCont while reporting the given
            // context.
            block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, context))
        } finally {
            // Restoring in finally puts the previous thread-context state back whether the block
            // returns, suspends or throws.
            restoreThreadContext(context, state)
        }
        return@sc result
    }

/**
 * Sending and Nop collectors are returned unchanged; every other collector gets wrapped with
 * collectContext.
 */
fun <T> wrapUndispatched(collector: FlowCollector<T>, collectContext: CoroutineContext): FlowCollector<T> =
    if (collector is SendingCollector<*> || collector is NopCollector) collector
    else UndispatchedContextCollector(collector, collectContext)

public fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> =
    this as? ChannelFlow<T> // reuse an existing ChannelFlow instead of wrapping it
        ?: ChannelFlowOperatorImpl(this)
