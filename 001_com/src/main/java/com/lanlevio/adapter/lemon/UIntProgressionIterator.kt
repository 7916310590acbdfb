/*
 * Iterates an unsigned progression from first toward last by step, and stops at the last value it
 * can reach without passing last.
 */
package com.lanlevio.adapter.lemon

import kotlin.SinceKotlin

@SinceKotlin("1.3")
internal class UIntProgressionIterator(first: UInt, last: UInt, step: Int) : Iterator<UInt> {
    /**
     * Example: first 1u, last 10u, step 3 gives 10 - (9 % 3) = 10, so 1, 4, 7, 10. With last 9u it
     * gives 9 - (8 % 3) = 7.
     */
    private val finalElement =
        if (step > 0 && first < last) last - (last - first) % step.toUInt()
        else if (step < 0 && first > last) last + (first - last) % (-step).toUInt()
        else last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * A negative step wraps when stored as UInt, so adding it subtracts modulo 2^32; for example,
     * -2 becomes 4294967294.
     */
    private val step = step.toUInt()
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt = nextUInt()

    fun nextUInt(): UInt {
        val value = next
        // Ends at the final element, the last value stepped to from first that does not pass last.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
