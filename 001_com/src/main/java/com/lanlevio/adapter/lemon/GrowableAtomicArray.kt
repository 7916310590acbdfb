/*
 * Reference array that grows when written past its end, publishing a larger copy through a
 * volatile field.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableAtomicArray<T>(initialLength: Int) {

    @Volatile
    private var array = AtomicReferenceArray<T>(initialLength)

    fun get(i: Int): T? {
        // Reading the field once keeps the bounds check and the read on one array.
        val array = array
        return if (i < array.length()) array[i] else null
    }

    fun set(i: Int, o: T?) {
        var array = array
        val length = array.length()
        if (i < length) {
            array[i] = o
        } else {
            // grow to at least twice the current length
            array = AtomicReferenceArray<T>(MathUtils.atLeast(i + 1, length * 2)).also {
                // Example: with length 4, set(9) copies slots 0 to 3, then stores at 9.
                for (j in 0 until length) {
                    it[j] = array[j]
                }
                it[i] = o
            }
            this.array = array
        }
    }

    fun size(): Int = array.length()
}
