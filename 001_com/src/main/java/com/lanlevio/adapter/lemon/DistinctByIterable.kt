/*
 * Wraps source so each iteration builds a fresh DistinctByIterator over source's iterator and
 * keySelector.
 */
package com.lanlevio.adapter.lemon

class DistinctByIterable<T, K>(
    val source: ElementIterable<T>,
    val keySelector: (T) -> K
) : ElementIterable<T> {
    override fun iterator(): Iterator<T> = DistinctByIterator(source.iterator(), keySelector)
}
