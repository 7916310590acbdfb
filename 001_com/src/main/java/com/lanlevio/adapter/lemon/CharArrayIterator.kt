/*
 * Iterates a char array in order and throws NoSuchElementException once every element has been
 * returned.
 */
package com.lanlevio.adapter.lemon

import java.util.NoSuchElementException

internal class CharArrayIterator(private val array: CharArray) : CharIteratorBase() {
    private var index = 0

    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so that index stays at array.size, and hasNext keeps
            // returning false after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
