package com.lanlevio.adapter.lemon

/**
 * A range of values of type `ULong`.
 *
 * @since 1.5
 */
@SinceKotlin("1.5")
public class UnsignedLongRange(
    start: ULong,
    endInclusive: ULong,
) : UnsignedLongProgression(start, endInclusive, 1), ClosedRange<ULong>, OpenEndRange<ULong> {
    override val start: ULong get() = first

    override val endInclusive: ULong get() = last

    /**
     * The exclusive upper bound of the range, one past [endInclusive].
     *
     * @throws IllegalStateException if the [endInclusive] is the maximum possible value.
     */
    @Deprecated(
        "Can throw an exception when it's impossible to represent the value with ULong type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.",
    )
    @SinceKotlin("1.9")
    override val endExclusive: ULong
        get() {
            // At MAX_VALUE, last + 1u would wrap to 0, so that case throws instead.
            check(last != ULong.MAX_VALUE) { "Cannot return the exclusive upper bound of a range that includes MAX_VALUE." }
            return last + 1u
        }

    override fun contains(value: ULong): Boolean = first <= value && value <= last

    /**
     * All empty ranges are equal whatever their bounds, so 5u..1u equals 9u..0u.
     */
    override fun equals(other: Any?): Boolean = other is UnsignedLongRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges share -1 to match equals. Otherwise each bound's high 32 bits are folded into
     * its low ones.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31u * (first xor (first shr 32)) + (last xor (last shr 32))).toInt()

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type ULong. */
        public val EMPTY: UnsignedLongRange = UnsignedLongRange(ULong.MAX_VALUE, ULong.MIN_VALUE)
    }
}
