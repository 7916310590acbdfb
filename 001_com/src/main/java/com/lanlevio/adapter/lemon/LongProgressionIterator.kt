package com.lanlevio.adapter.lemon

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
internal class LongProgressionIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val finalElement =
        if (step > 0 && first < last) last - ((last - first).toULong() % step.toULong()).toLong()
        else if (step < 0 && first > last) last + ((first - last).toULong() % (-step).toULong()).toLong()
        else last
    /**
     * The progression is empty when first lies past last in the step's direction. In that case
     * next starts at finalElement, so nextLong throws.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // hasNext turns false at finalElement, the last value stepped to from first that does not
        // pass last.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
