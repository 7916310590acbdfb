/*
 * Lazily yields only the elements of the wrapped iterable whose predicate result equals sendWhen,
 * so the default true keeps matches and false keeps non-matches. Each iterator() call starts a
 * fresh look-ahead over a new source iterator.
 */
package com.lanlevio.adapter.lemon

internal class FilteringSequence<T>(
    private val sequence: ElementIterable<T>,
    private val sendWhen: Boolean = true,
    private val predicate: (T) -> Boolean
) : ElementIterable<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // hasNext finds and caches the next match, and next consumes it and resets to unknown, so
        // repeated hasNext calls never skip an element.
        var nextState: Int = -1  // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                // Reached only once the source is exhausted with no further match.
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
