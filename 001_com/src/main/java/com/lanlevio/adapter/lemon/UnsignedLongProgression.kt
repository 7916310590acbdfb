@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlevio.adapter.lemon

/**
 * A progression of values of type `ULong`.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public open class UnsignedLongProgression    /**
 * Creates an UnsignedLongProgression within the specified bounds with the specified step.
 *
 * @param start first element of progression.
 * @param endInclusive ending bound for progression.
 * @param step increment, or difference of successive elements in the progression.
 */
internal constructor(
    start: ULong,
    endInclusive: ULong,

    public val step: Long
) : Iterable<ULong> {

    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // -Long.MIN_VALUE overflows back to Long.MIN_VALUE, so this step could not be negated, as
        // toString does for descending progressions.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: ULong = start

    /**
     * The last element in the progression.
     */
    public val last: ULong = progressionLastElement(start, endInclusive, step)

    public final override fun iterator(): Iterator<ULong> = LongProgressionIterator2(first, last, step)

    // An ascending progression is empty when first exceeds last, and a descending one when first
    // is below last. For example, 5u..3u step 1 is empty.
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // Any two empty progressions are equal, whatever their bounds or step.
    override fun equals(other: Any?): Boolean =
        other is UnsignedLongProgression && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last && step == other.step)

    // Empty progressions all hash to -1 to match equals. Each 64-bit value is folded to 32 bits by
    // XOR-ing its high half into its low half.
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (31 * (first xor (first shr 32)).toInt() + (last xor (last shr 32)).toInt()) + (step xor (step ushr 32)).toInt())

    // Descending progressions print the positive size of the step after downTo.
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    companion object {

        fun create(start: ULong, endInclusive: ULong, step: Long): UnsignedLongProgression {
            return UnsignedLongProgression(start, endInclusive, step)
        }
    }
}
