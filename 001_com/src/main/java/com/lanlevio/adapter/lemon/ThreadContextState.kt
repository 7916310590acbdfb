package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext

/**
 * Holds the values of thread context elements together with their elements,
 * so that [restoreContext] can restore them in reverse order.
 */
class ThreadContextState(
    @JvmField val context: CoroutineContext, size: Int
) {
    private var index = 0
    private val values = arrayOfNulls<Any>(size)
    private val updaters = arrayOfNulls<ThreadContextElement<Any?>>(size)

    fun appendElement(element: ThreadContextElement<*>, value: Any?) {
        val index = index
        values[index] = value
        @Suppress("UNCHECKED_CAST")
        updaters[index] = element as ThreadContextElement<Any?>
        this.index = index + 1
    }

    fun restoreContext(targetContext: CoroutineContext) {
        val updaters = updaters
        // Restores in the reverse of append order, so the first appended element is restored last.
        for (index in updaters.indices.reversed()) {
            // Every slot up to size must be filled by appendElement before this runs.
            updaters[index]!!.restoreThreadContext(targetContext, values[index])
        }
    }
}
