/*
 * Small concurrency helpers: switching on the remove-on-cancel policy of scheduled pools through
 * reflection, an identity-based set, and running a block under a lock.
 */
package com.lanlevio.adapter.lemon

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

/**
 * Sets [ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy] to `true` if the executor is a [ScheduledThreadPoolExecutor]
 */
public fun Executor.trySetRemoveOnCancelPolicy(): Boolean {
    // Returns true only when the executor is a ScheduledThreadPoolExecutor, the cached method
    // exists and the call succeeds; any thrown error gives false.
    return try {
        (this as? ScheduledThreadPoolExecutor)?.let { executor ->
            return (setRemoveOnCancelPolicyMethod ?: return false).run {
                invoke(executor, true)
                true
            }
        }
        false
    } catch (_: Throwable) {
        false
    }
}

/**
 * Looked up once when the file's class loads, and null if the lookup throws.
 */
@JvmField
internal val setRemoveOnCancelPolicyMethod: Method? =
    try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            Boolean::class.javaPrimitiveType
        )
    } catch (_: Throwable) {
        null
    }

/**
 * Membership uses reference identity (===), not equals.
 */
internal fun <E> newIdentitySet(expectedSize: Int): MutableSet<E> {
    return Collections.newSetFromMap(IdentityHashMap(expectedSize))
}

/**
 * Unlock sits in finally, so the lock is released even when the block throws.
 */
inline fun <T> ReentrantLock.lockAndRun(function: () -> T): T {
    lock()
    try {
        return function()
    } finally {
        unlock()
    }
}
