/*
 * Provides a continuation with an empty context that discards every result it is resumed with.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object EmptyContinuation : Continuation<Any> {
    override val context: CoroutineContext get() = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any>) { }
}
