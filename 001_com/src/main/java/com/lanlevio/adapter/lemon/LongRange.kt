package com.lanlevio.adapter.lemon

/**
 * 表示长整数数列的范围。
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgressionBase(start, endInclusive, 1L), BoundedRange<Long>, OpenEndedRange<Long> {
    override val start: Long get() = first

    override val endInclusive: Long get() = last

    /**
     * @deprecated Can throw an exception when it's impossible to represent the value with Long type, for example,
     * when the range includes MAX_VALUE. It's recommended to use [endInclusive] property that doesn't throw.
     */
    @Deprecated(
        "Can throw an exception when it's impossible to represent the value with Long type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw."
    )
    @SinceKotlin("1.9")
    public override val endExclusive: Long get() {
            // last + 1 would overflow to Long.MIN_VALUE, so a range ending at MAX_VALUE throws
            // instead.
            if (last == Long.MAX_VALUE)
                throw IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
            return last + 1
        }

    /**
     * 检查 [value] 是否在指定范围内
     */
    override fun contains(value: Long): Boolean = first <= value && value <= last

    /**
     * A range is empty when first exceeds last; EMPTY is 1..0.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, and hashCode returns -1 for each of them
     * to match.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "${first}..${last}"

    public companion object {
        /** An empty range of values of type Long. */
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}
