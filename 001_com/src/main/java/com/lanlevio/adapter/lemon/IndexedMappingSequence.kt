/*
 * Wraps an ElementIterable so that each element is passed to transformer along with its zero-based
 * position, and the results are yielded lazily.
 */
package com.lanlevio.adapter.lemon

class IndexedMappingSequence<T, R>(private val sequence: ElementIterable<T>, private val transformer: (Int, T) -> R) : ElementIterable<R> {

        private inner class IndexedIterator : Iterator<R>, IteratorMarker {
            val iterator = sequence.iterator()
            var index = 0
            override fun hasNext() = iterator.hasNext()
            override fun next(): R {
                val current = index++
                if (current < 0) CollectionsHelper.throwIndexOverflow()
                return transformer(current, iterator.next())
            }
        }

        override fun iterator(): Iterator<R> = IndexedIterator()
}
