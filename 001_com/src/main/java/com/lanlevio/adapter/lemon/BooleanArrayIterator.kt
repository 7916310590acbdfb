/*
 * Walks a BooleanArray front to back as a BooleanIterator; reading past the end restores the
 * position and rethrows as NoSuchElementException, so hasNext stays accurate.
 */
package com.lanlevio.adapter.lemon

import java.util.NoSuchElementException

class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {
    private var position: Int = 0

    public override fun hasNext(): Boolean = position < array.size

    public override fun nextBoolean(): Boolean {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
