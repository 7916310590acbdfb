package com.lanlevio.adapter.lemon

import java.util.NoSuchElementException

/**
 * A [BaseIntIterator] over a sequence of values of type [Int] defined by the iterator parameters
 * with a fixed [step] increment.
 */
internal class IntProgressionIterator(first: Int, private val last: Int, val step: Int) : BaseIntIterator() {
    /**
     * The progression is empty when first is already past last in the step's direction; next then
     * holds last and is never returned.
     */
    private var hasMore = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first else last

    override fun hasNext() = hasMore

    override fun nextInt(): Int {
        val ret = next
        // Iteration ends only on reaching last exactly, so last must be first plus a whole number
        // of steps. For example, first 1, last 7 and step 3 give 1, 4, 7.
        if (ret == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return ret
    }
}
