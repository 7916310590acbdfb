/*
 * Wraps a sequence so it can be iterated only once; later iterator() calls throw.
 */
package com.lanlevio.adapter.lemon

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    /**
     * getAndSet clears the reference atomically, so concurrent callers get at most one iterator.
     */
    override fun iterator(): Iterator<T> =
        sequenceRef.getAndSet(null)?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
}
