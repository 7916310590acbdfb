/*
 * Wraps a given coroutine context as a CoroutineContextOwner, with a toString that shows that
 * context.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext

class CoroutineScopeImpl(
    override val coroutineContext: CoroutineContext
) : CoroutineContextOwner {
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
