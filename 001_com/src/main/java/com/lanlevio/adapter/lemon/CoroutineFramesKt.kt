/*
 * Supplies no-op coroutine helpers: interception passes the continuation straight through, and
 * both probe hooks do nothing.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

// Returns the given continuation unchanged.
fun <T> intercepted(completion: Continuation<T>): Continuation<T> {
    return completion
}

inline fun probeCoroutineCreated(frame: Continuation<*>) {
}

inline fun probeCoroutineResumed(frame: Continuation<*>) {
}
