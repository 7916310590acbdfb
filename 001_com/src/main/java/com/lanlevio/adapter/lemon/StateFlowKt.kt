@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.flow.fuseSharedFlow
import kotlinx.coroutines.flow.internal.NULL

/**
 * Atomically updates the current [value] using the specified [function] of its value and returns the new value.
 *
 * [function] may be evaluated multiple times, if [value] is being concurrently updated.
 */
public inline fun <T> AtomicValue<T>.updateAndGet(function: (T) -> T): T {
    // Reads, computes and retries until no other write lands in between. A function with side
    // effects may apply them more than once.
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue))
            return nextValue
    }
}

/**
 * Atomically updates the current [value] using the specified [function] of its value and returns its prior value.
 *
 * [function] may be evaluated multiple times, if [value] is being concurrently updated.
 */
public inline fun <T> AtomicValue<T>.getAndUpdate(function: (T) -> T): T {
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue))
            // Returns the value that this compareAndSet replaced.
            return prevValue
    }
}

/**
 * Updates the current [value] using the specified [function] of its value.
 *
 * [function] may be evaluated multiple times, if [value] is being concurrently updated.
 */
public inline fun <T> AtomicValue<T>.update(function: (T) -> T) {
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        // Same retry loop as updateAndGet, with the result discarded.
        if (compareAndSet(prevValue, nextValue)) {
            return
        }
    }
}

/**
 * Returns this flow itself when the requested buffering changes nothing for it, otherwise a fused flow.
 */
public fun <T> StateFlow<T>.fuseStateFlow(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow2<T> {
    // -2 is the conflated channel capacity
    return if ((capacity in 0..1 || capacity == -2) &&
        onBufferOverflow == BufferOverflow.DROP_OLDEST) this
    else fuseSharedFlow(context, capacity, onBufferOverflow)
}

/**
 * Creates a state flow holding [value]; a null value is stored as the [NULL] marker.
 */
public fun <T> MutableStateFlow(value: T): AtomicValue<T> =
    StateFlowImpl<T>(value ?: NULL)

/**
 * Always the same NONE instance, so it can be compared by identity.
 */
public fun getNone(): Symbol = NONE

public fun getPending(): Symbol = PENDING

@JvmField
val NONE: Symbol = Symbol("NONE")

/**
 * A separate marker from NONE; the two are distinct instances.
 */
@JvmField
val PENDING = Symbol("PENDING")
