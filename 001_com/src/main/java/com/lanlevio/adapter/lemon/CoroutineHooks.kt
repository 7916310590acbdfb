/*
 * Pass-through hooks: wrapContinuation returns its argument unchanged, and the resume and suspend
 * notifications do nothing.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

fun <T> wrapContinuation(continuation: Continuation<T>): Continuation<T> {
    return continuation
}

fun notifyContinuationResumed(continuation: Continuation<*>) {
}

fun notifyContinuationSuspended(continuation: Continuation<*>) {
}
