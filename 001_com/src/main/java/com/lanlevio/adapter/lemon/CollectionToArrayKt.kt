/*
 * Copies a collection into an array by walking its iterator rather than trusting its size. The
 * array starts at the reported size, grows by about half when the iterator yields more, and is
 * trimmed when it yields fewer. The three functions share that loop: one always builds a new
 * Object array, one fills the caller's array, and one takes its empty, allocate and trim steps
 * from the caller.
 */
package com.lanlevio.adapter.lemon

/**
 * Length used once half-step growth overflows past Int.MAX_VALUE.
 */
private const val MAX_ARRAY_SIZE: Int = Int.MAX_VALUE - 2

@JvmField
internal val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

@Deprecated(message = "This function will be made internal in a future release")
@JvmName("toArray")
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    // A non-zero size with an empty iterator also returns the shared EMPTY_ARRAY, so callers must
    // not write into the result.
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected
            if (!it.hasNext()) return result
            // Grows by about half: i = 10 gives 31 ushr 1 = 15; ushr keeps an overflowed product
            // non-negative, and the check below catches it.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator ran out before the array filled, so it is trimmed to the i elements
            // written.
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}

@Deprecated(message = "This function will be made internal in a future release")
@JvmName("toArray")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // a null target array fails with NullPointerException
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // Nulling the first slot marks an empty result for callers that read up to the first null.
        if (array.size > 0) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected
            if (!it.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // Only the caller's own array gets a null after the last element; an allocated one
                // is trimmed instead.
                if (result === array) {
                    array[i] = null // null terminator
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}

/**
 * The full-array case still grows with copyOf, so only the start and the final trim go through the
 * supplied factories.
 */
internal inline fun Collection<*>.toArrayWithFactories(empty: () -> Array<Any?>, createArray: (size: Int) -> Array<Any?>, trimArray: (Array<Any?>, size: Int) -> Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return empty()
    }
    val it = iterator()
    if (!it.hasNext()) {
        return empty()
    }
    var result = createArray(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected
            if (!it.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) return trimArray(result, i)
        }
    }
}
