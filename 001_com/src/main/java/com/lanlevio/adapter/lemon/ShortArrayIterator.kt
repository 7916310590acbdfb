/*
 * Walks a ShortArray in order; index is the position of the next element to return.
 */
package com.lanlevio.adapter.lemon

/** An [Iterator] over a primitive [ShortArray]. */
class ShortArrayIterator(val array: ShortArray) : com.lanlevio.adapter.lemon.PrimitiveIterator() {

    var index = 0

    override fun hasNext() = index < array.size

    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so a failed read leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
