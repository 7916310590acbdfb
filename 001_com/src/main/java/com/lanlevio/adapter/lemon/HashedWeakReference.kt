package com.lanlevio.adapter.lemon

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * Weak reference that records the referent's hash code when created,
 * so the hash stays available after the referent has been collected.
 */
internal class HashedWeakReference<out T>(reference: T?, queue: ReferenceQueue<@UnsafeVariance T>?): WeakReference<T>(reference, queue) {
    /**
     * Set to 0 for a null referent, and unchanged after the referent is collected.
     */
    @JvmField
    val refHash = reference?.hashCode() ?: 0
}
