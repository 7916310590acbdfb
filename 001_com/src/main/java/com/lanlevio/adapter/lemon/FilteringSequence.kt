package com.lanlevio.adapter.lemon

internal class FilteringSequence<T>(
    private val sequence: ElementIterable<T>,
    private val predicate: (T) -> Boolean
) : ElementIterable<T> {

    // Skips leading elements while the predicate holds, then yields every remaining element.
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()

        // -1: leading elements not skipped yet, 0: skipping done, 1: nextItem holds the first kept element
        var state: Int = -1
        var nextItem: T? = null

        fun skipLeading() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                // The predicate is tested only here, on leading elements; after the first failure,
                // later elements are yielded without testing.
                if (!predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) {
                skipLeading()
            }
            return state == 1 || iterator.hasNext()
        }

        override fun next(): T {
            if (state == -1) {
                skipLeading()
            }
            if (state == 1) {
                // Cast rather than !! so a kept null element of a nullable T is still returned.
                val result = nextItem as T
                nextItem = null
                state = 0
                return result
            }
            return iterator.next()
        }
    }
}
