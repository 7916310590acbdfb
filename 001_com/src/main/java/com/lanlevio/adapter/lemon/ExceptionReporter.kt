package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext

/**
 * Reports an unhandled coroutine exception: every handler found via the ServiceLoader gets it first,
 * then the current thread's uncaught exception handler.
 */
object ExceptionReporter {
    fun report(context: CoroutineContext, exception: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                handleUncaught(combineExceptions(exception, t))
            }
        }
        handleUncaught(exception)
    }
}
