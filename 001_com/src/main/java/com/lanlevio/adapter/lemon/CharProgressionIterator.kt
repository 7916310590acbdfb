package com.lanlevio.adapter.lemon

class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val finalElement: Int =
        if ((step > 0 && first <= last) || (step < 0 && first >= last)) first.code + (last.code - first.code) / step * step
        else last.code
    /**
     * Empty when step points away from last, e.g. 'c' to 'a' with step 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching the final element ends the iteration, and a further call throws; the final
        // element is the last value stepped to from first that does not pass last.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
