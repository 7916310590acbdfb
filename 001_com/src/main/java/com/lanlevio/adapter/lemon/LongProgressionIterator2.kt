/*
 * Iterates unsigned longs from first towards last by a signed step, ending exactly on last.
 */
package com.lanlevio.adapter.lemon

@ew7(version = "1.3")
internal class LongProgressionIterator2(first: ULong, last: ULong, step: Long) : Iterator<ULong> {
    private val finalElement = last
    private var hasNextFlag = if (step > 0) first <= last else first >= last
    /**
     * A negative step such as -2 becomes 2^64-2, and adding it wraps, so values go down by 2.
     */
    private val step = step.toULong()
    private var nextValue = if (hasNextFlag) first else finalElement

    override fun hasNext() = hasNextFlag

    override fun next(): ULong {
        val value = nextValue
        // The end is found by equality, so last must be reachable in whole steps: first 1, last 7,
        // step 3 yields 1, 4, 7.
        if (value == finalElement) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        } else {
            nextValue += step
        }
        return value
    }
}
