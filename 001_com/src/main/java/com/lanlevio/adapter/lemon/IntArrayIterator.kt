package com.lanlevio.adapter.lemon

import java.util.NoSuchElementException

/** An iterator over an array. */
internal class IntArrayIterator(val array: IntArray) : BaseIntIterator() {
    /** The current iteration index, from `0` until [array].`size`. */
    private var position: Int = 0

    /** Returns `true` if there's an item at the current iteration index. */
    override fun hasNext(): Boolean = position < array.size

    override fun nextInt(): Int {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Stepping position back keeps it at array.size, so every later call still throws
            // NoSuchElementException.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
