/*
 * Routes an uncaught coroutine exception to the context's own handler when there is one, and
 * otherwise to ExceptionReporter. If that handler itself throws, both failures are merged and
 * reported.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

@MethodAnnotation
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var caughtException = exception
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, caughtException)
            // Returning here keeps an exception the handler accepted from also reaching
            // ExceptionReporter.
            return
        }
    } catch (t: Throwable) {
        caughtException = combineExceptions(caughtException, t)
        ExceptionReporter.report(context, caughtException)
        return
    }
    ExceptionReporter.report(context, caughtException)
}

public fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // The same instance means the handler rethrew the original, so there is nothing to merge.
    if (originalException === thrownException) return originalException
    val runtimeException = RuntimeException(
        "Exception while trying to handle coroutine exception", thrownException
    )
    // The handler's failure becomes the cause and the original is kept as suppressed, so both show
    // in the stack trace.
    runtimeException.addSuppressed(originalException)
    return runtimeException
}

/**
 * Creates a [CoroutineExceptionHandler] that passes every exception to [handler].
 */
public fun createExceptionHandler(handler: (CoroutineContext, Throwable) -> Unit): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            handler.invoke(context, exception)
    }
