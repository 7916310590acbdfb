/*
 * wrapContinuationProbe returns its argument unchanged, and notifyContinuation has an empty body.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

fun <T> wrapContinuationProbe(continuation: Continuation<T>): Continuation<T> =
    continuation

fun <T> notifyContinuation(continuation: Continuation<T>) {
}
