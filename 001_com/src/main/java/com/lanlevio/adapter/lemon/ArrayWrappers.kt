package com.lanlevio.adapter.lemon

// Each function returns an iterator over the given array.

public fun asList(array: BooleanArray): BooleanIterator {
    // Each call returns a fresh single-pass iterator; call again to traverse the array from the
    // start.
    return BooleanArrayIterator(array)
}

public fun asList(array: ByteArray): ByteIterator {
    return ByteArrayIterator(array)
}

/**
 * The char and short overloads return CharIteratorBase and PrimitiveIterator rather than the typed
 * standard iterators.
 */
public fun asList(array: CharArray): CharIteratorBase {
    return CharArrayIterator(array)
}

public fun asList(array: DoubleArray): DoubleIterator {
    return DoubleArrayIterator(array)
}

public fun asList(array: FloatArray): FloatIterator {
    return FloatArrayIterator(array)
}

public fun asList(array: IntArray): IntIterator {
    return IntArrayIterator(array)
}

public fun asList(array: LongArray): LongIterator {
    return LongArrayIterator(array)
}

public fun asList(array: ShortArray): PrimitiveIterator {
    return ShortArrayIterator(array)
}
