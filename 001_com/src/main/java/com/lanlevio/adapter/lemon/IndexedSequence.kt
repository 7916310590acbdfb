/*
 * Wraps an ElementIterable so each new iterator pairs elements with an index starting at 0; it
 * calls throwIndexOverflow once the Int counter wraps past Int.MAX_VALUE to a negative value.
 */
package com.lanlevio.adapter.lemon

internal class IndexedSequence<out T>(private val sequence: ElementIterable<T>) : ElementIterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = object : Iterator<IndexedValue<T>> {
        private val iterator = sequence.iterator()
        private var index = 0
        override fun hasNext() = iterator.hasNext()
        override fun next(): IndexedValue<T> {
            val current = index++
            if (current < 0) throwIndexOverflow()
            return IndexedValue(current, iterator.next())
        }
    }
}
