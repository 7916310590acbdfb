/*
 * Overloads of asList that, despite the name, hand back a primitive iterator over the array rather
 * than a list, so callers step through the elements with the typed next methods.
 */
package com.lanlevio.adapter.lemon

// Each function returns an iterator over the given array.

public fun asList(array: BooleanArray): BooleanIterator {
    // Unlike every other overload here, the boolean case builds its iterator through
    // BooleanArrayIterator instead of the array's own iterator().
    return BooleanArrayIterator(array)
}

public fun asList(array: ByteArray): ByteIterator {
    return array.iterator()
}

public fun asList(array: CharArray): CharIterator {
    return array.iterator()
}

public fun asList(array: DoubleArray): DoubleIterator {
    return array.iterator()
}

public fun asList(array: FloatArray): FloatIterator {
    return array.iterator()
}

public fun asList(array: IntArray): IntIterator {
    return array.iterator()
}

public fun asList(array: LongArray): LongIterator {
    return array.iterator()
}

public fun asList(array: ShortArray): ShortIterator {
    return array.iterator()
}
