@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadLocalElement
import kotlinx.coroutines.internal.ThreadLocalKey

import kotlin.coroutines.coroutineContext

/**
 * Checks that this thread-local has an element in the caller's coroutine context
 * and throws [IllegalStateException] otherwise.
 */
public suspend fun ThreadLocal<*>.checkThreadLocalInContext() {
    val ctx = coroutineContext
    // Only presence is checked. The element's stored value is never compared with the
    // thread-local's current value.
    if (ctx[ThreadLocalKey(this)] == null) {
        // The message includes the whole context to show which elements were present.
        throw IllegalStateException("ThreadLocal ${this} is missing from context $ctx")
    }
}

/**
 * Returns `true` when this thread-local has an element in the caller's coroutine context,
 * otherwise returns `false`.
 */
public suspend fun ThreadLocal<*>.hasThreadLocalInContext(): Boolean =
    coroutineContext[ThreadLocalKey(this)] != null

/**
 * Creates a context element that carries [value] for this thread-local,
 * defaulting to the thread-local's current value.
 */
public fun <T> ThreadLocal<T>.asContextElement(value: T = this.get()): ThreadContextElement<T> =
    ThreadLocalElement(value, this)
