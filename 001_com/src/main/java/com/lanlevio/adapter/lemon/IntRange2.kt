@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.lanlevio.adapter.lemon

/**
 * A range of values of type `Int`.
 */
public class IntRange2(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), Range<Int>, OpenEndRange<Int>
{
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * The exclusive upper bound for this range.
     */
    @Deprecated(
        message = "Can throw an exception when it's impossible to represent the value with Int type, " +
                "for example, when the range includes MAX_VALUE. " +
                "It's recommended to use 'endInclusive' property that doesn't throw.")
    @SinceKotlin("1.9")
    @WasExperimental(ExperimentalStdlibApi::class)
    override val endExclusive: Int get() {
        // last + 1 would overflow to Int.MIN_VALUE here, so the getter throws instead.
        if (last == Int.MAX_VALUE) {
            throw IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
        }
        return last + 1
    }

    public override fun contains(value: Int): Boolean = containsValue(value)

    /**
     * Checks if the range is empty.
     */
    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, so 1..0 equals 5..3.
        return other is IntRange2 && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String = "${first}..${last}"

    /** Checks whether the specified [value] belongs to the range. */
    fun containsValue(value: Int): Boolean = first <= value && value <= last

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
