/*
 * Implements a closed Float range where start above end, or a NaN bound, makes it empty because
 * the comparison fails; all empty ranges are equal and hash to -1, so equality and hashing agree.
 */
package com.lanlevio.adapter.lemon

internal class FloatRange2(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatRange<Float> {
    override fun lessThanOrEqual(a: Float, b: Float): Boolean = a <= b

    override fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean =
        other is FloatRange2 &&
                ((isEmpty() && other.isEmpty()) ||
                        (start == other.start && endInclusive == other.endInclusive))

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
