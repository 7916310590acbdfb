/*
 * Runs a handler for an element that could not be delivered and turns any throwable it raises into
 * an UndeliveredElementException. callUndeliveredElement then passes that exception, with the
 * given context, to handleCoroutineException. Visibility checks are suppressed so that coroutine
 * internals can be reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.UndeliveredElementException

internal fun <E> callUndeliveredElement(block: (E) -> Unit, element: E, context: CoroutineContext) {
    val exception: Throwable? = callUndeliveredElementCatching(block, element, null)
    if (exception != null) {
        handleCoroutineException(context, exception)
    }
}

internal fun <E> callUndeliveredElementCatching(block: (E) -> Unit, element: E, exception: UndeliveredElementException? = null): UndeliveredElementException? {
    try {
        block(element)
    } catch (ex: Throwable) {
        // With an existing exception, a new error is added to it as suppressed unless it is that
        // exception's own cause; otherwise a fresh wrapper is returned.
        if (exception != null && exception.cause !== ex) {
            exception.addSuppressed(ex)
        } else {
            return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        }
    }
    return exception
}
