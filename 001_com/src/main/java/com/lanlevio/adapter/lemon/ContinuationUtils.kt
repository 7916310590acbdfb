package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation

/**
 * Both functions only forward to nr1 and do no work here.
 */
fun <T> wrapContinuation(continuation: Continuation<T>): Continuation<T> =
    nr1.a(continuation)

fun <T> notifyContinuation(continuation: Continuation<T>) {
    nr1.b(continuation)
}
