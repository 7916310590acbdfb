package com.lanlevio.adapter.lemon

/**
 * An [Iterable] that wraps each element of a fresh iterator from [iteratorFactory] in an [IndexedValue].
 */
internal class IteratorSequence<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {

    /**
     * Calls iteratorFactory on every iterator() call, so each pass starts afresh.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
