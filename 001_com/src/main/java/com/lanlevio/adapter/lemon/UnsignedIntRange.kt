/*
 * Models a closed range of UInt values with step 1, reading start and end from the underlying
 * progression's first and last.
 */
package com.lanlevio.adapter.lemon

/**
 * A range of values of type `UInt`.
 */
@SinceVersion("1.5")
@PreviouslyExperimental(kotlin.c::class)
public class UnsignedIntRange(start: UInt, endInclusive: UInt) : UnsignedIntProgression(start, endInclusive, 1), BoundedRange<UInt>, OpenEndedRange<UInt> {
    override val start: UInt get() = first
    override val endInclusive: UInt get() = last

    /**
     * The exclusive upper bound of the range.
     *
     * @throws IllegalStateException if the [endInclusive] value is equal to [UInt.MAX_VALUE].
     */
    @DeprecatedApi(message = "Can throw an exception when it's impossible to represent the value with UInt type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
    @SinceVersion("1.9")
    @PreviouslyExperimental(kotlin.b::class)
    override val endExclusive: UInt get() {
        // Example: 0u..5u gives 6u, but a range ending at UInt.MAX_VALUE would wrap to 0 on adding
        // 1, so it throws instead.
        if (endInclusive == UInt.MAX_VALUE) {
            throw IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
        }
        return (endInclusive + 1u).toUInt()
    }

    /**
     * Uses unsigned comparison, so 0u..UInt.MAX_VALUE contains every UInt.
     */
    override fun contains(value: UInt): Boolean = first <= value && value <= last

    /**
     * Any range whose first exceeds its last is empty, EMPTY included.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges count as equal whatever their bounds, so 5u..1u equals 9u..2u.
     */
    override fun equals(other: Any?): Boolean =
        other is UnsignedIntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1 to stay consistent with equals; otherwise the bounds are
     * combined as signed Int bit patterns.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.toInt() + last.toInt())

    override fun toString(): String = "$first..$last"

    public companion object {
        /**
         * An empty range of values of type UInt.
         */
        public val EMPTY: UnsignedIntRange = UnsignedIntRange(UInt.MAX_VALUE, UInt.MIN_VALUE)
    }
}
