package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

/**
 * These functions only forward to the matching CoroutineBridge call.
 */
fun <T> wrapContinuation(continuation: Continuation<T>): Continuation<T> {
    return CoroutineBridge.wrapContinuation(continuation)
}

fun notifyContinuationResumed(continuation: Continuation<*>) {
    CoroutineBridge.onContinuationResumed(continuation)
}

fun notifyContinuationSuspended(continuation: Continuation<*>) {
    CoroutineBridge.onContinuationSuspended(continuation)
}
