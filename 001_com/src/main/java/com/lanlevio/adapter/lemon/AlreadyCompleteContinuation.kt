package com.lanlevio.adapter.lemon

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A continuation that is already complete. Reading its [context] or invoking
 * its [resumeWith] throws an exception.
 */
internal object AlreadyCompleteContinuation : Continuation<Any?> {
    /**
     * Success or failure, any resume throws IllegalStateException. Reading context throws too, and
     * only toString is safe to call for logging.
     */
    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
    override val context: CoroutineContext get() = error("This continuation is already complete")
    override fun toString() = "This continuation is already complete"
}
