/*
 * Runs a block while holding the lock object's monitor and returns its result.
 */
package com.lanlevio.adapter.lemon

inline fun <R> withLock(lock: Any, block: () -> R): R = synchronized(lock, block)
