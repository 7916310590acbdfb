package com.lanlevio.adapter.lemon

/**
 * Represents an unsigned 8-bit number from 0 to [MAX_VALUE].
 */
@JvmInline
@SinceKotlin("1.5")
value class UnsignedByte @PublishedApi internal constructor(@PublishedApi internal val data: Byte) : Comparable<UnsignedByte> {
    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    override operator fun compareTo(other: UnsignedByte): Int = this.toInt().compareTo(other.toInt())

    /**
     * Compares this value with the specified value for order.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun compareTo(other: UShort): Int = this.toInt().compareTo(other.toInt())

    /**
     * Compares this value with the specified value for order.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun compareTo(other: UInt): Int = this.toUInt().compareTo(other)

    /**
     * Compares this value with the specified value for order.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun compareTo(other: ULong): Int = this.toULong().compareTo(other)

    /**
     * Adds the other value to this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun plus(other: UnsignedByte): UInt = this.toUInt() + other.toUInt()

    /**
     * Adds the other value to this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun plus(other: UShort): UInt = this.toUInt() + other.toUInt()

    /**
     * Adds the other value to this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun plus(other: UInt): UInt = this.toUInt() + other

    /**
     * Adds the other value to this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun plus(other: ULong): ULong = this.toULong() + other

    /**
     * Subtracts the other value from this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun minus(other: UnsignedByte): UInt = this.toUInt() - other.toUInt()

    /**
     * Subtracts the other value from this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun minus(other: UShort): UInt = this.toUInt() - other.toUInt()

    /**
     * Subtracts the other value from this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun minus(other: UInt): UInt = this.toUInt() - other

    /**
     * Subtracts the other value from this value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun minus(other: ULong): ULong = this.toULong() - other

    /**
     * Multiplies this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun times(other: UnsignedByte): UInt = this.toUInt() * other.toUInt()

    /**
     * Multiplies this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun times(other: UShort): UInt = this.toUInt() * other.toUInt()

    /**
     * Multiplies this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun times(other: UInt): UInt = this.toUInt() * other

    /**
     * Multiplies this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun times(other: ULong): ULong = this.toULong() * other

    /**
     * Divides this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun div(other: UnsignedByte): UInt = this.toUInt() / other.toUInt()

    /**
     * Divides this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun div(other: UShort): UInt = this.toUInt() / other.toUInt()

    /**
     * Divides this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun div(other: UInt): UInt = this.toUInt() / other

    /**
     * Divides this value with the other value and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun div(other: ULong): ULong = this.toULong() / other

    /**
     * Calculates the remainder of dividing this value by the other and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun rem(other: UnsignedByte): UInt = this.toUInt() % other.toUInt()

    /**
     * Calculates the remainder of dividing this value by the other and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun rem(other: UShort): UInt = this.toUInt() % other.toUInt()

    /**
     * Calculates the remainder of dividing this value by the other and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun rem(other: UInt): UInt = this.toUInt() % other

    /**
     * Calculates the remainder of dividing this value by the other and returns the result.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun rem(other: ULong): ULong = this.toULong() % other

    /**
     * Divides this value by the other value; for unsigned values the same as [div].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun floorDiv(other: UnsignedByte): UInt = this.toUInt().floorDiv(other.toUInt())

    /**
     * Divides this value by the other value; for unsigned values the same as [div].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun floorDiv(other: UShort): UInt = this.toUInt().floorDiv(other.toUInt())

    /**
     * Divides this value by the other value; for unsigned values the same as [div].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun floorDiv(other: UInt): UInt = this.toUInt().floorDiv(other)

    /**
     * Divides this value by the other value; for unsigned values the same as [div].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun floorDiv(other: ULong): ULong = this.toULong().floorDiv(other)

    /**
     * Calculates the remainder of dividing this value by the other, narrowed to this type.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun mod(other: UnsignedByte): UnsignedByte = UnsignedByte(this.toUInt().mod(other.toUInt()).toByte())

    /**
     * Calculates the remainder of dividing this value by the other, narrowed to the other's type.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun mod(other: UShort): UShort = this.toUInt().mod(other.toUInt()).toUShort()

    /**
     * Calculates the remainder of dividing this value by the other.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun mod(other: UInt): UInt = this.toUInt().mod(other)

    /**
     * Calculates the remainder of dividing this value by the other.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun mod(other: ULong): ULong = this.toULong().mod(other)

    /**
     * Increments this value.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun inc(): UnsignedByte = UnsignedByte(data.inc())

    /**
     * Decrements this value.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun dec(): UnsignedByte = UnsignedByte(data.dec())

    /**
     * Creates a range from this value to the specified [other] value, inclusive.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun rangeTo(other: UnsignedByte): UIntRange = UIntRange(this.toUInt(), other.toUInt())

    /**
     * Creates a range from this value up to but excluding the specified [other] value.
     */
    @SinceKotlin("1.9")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun rangeUntil(other: UnsignedByte): UIntRange = this.toUInt() until other.toUInt()

    /**
     * Inverts the bits in this value.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun inv(): UnsignedByte = UnsignedByte(data.inv())

    /**
     * Performs a bitwise AND operation between the two values.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline infix fun and(other: UnsignedByte): UnsignedByte = UnsignedByte(data and other.data)

    /**
     * Performs a bitwise OR operation between the two values.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline infix fun or(other: UnsignedByte): UnsignedByte = UnsignedByte(data or other.data)

    /**
     * Performs a bitwise XOR operation between the two values.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline infix fun xor(other: UnsignedByte): UnsignedByte = UnsignedByte(data xor other.data)

    /**
     * Converts this [UnsignedByte] value to [Byte].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toByte(): Byte = data

    /**
     * Converts this [UnsignedByte] value to [Short].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toShort(): Short = (data.toInt() and 0xFF).toShort()

    /**
     * Converts this [UnsignedByte] value to [Int].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toInt(): Int = data.toInt() and 0xFF

    /**
     * Converts this [UnsignedByte] value to [Long].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toLong(): Long = data.toLong() and 0xFFL

    /**
     * Returns this value.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toUnsignedByte(): UnsignedByte = this

    /**
     * Converts this [UnsignedByte] value to [UShort].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toUShort(): UShort = (data.toInt() and 0xFF).toUShort()

    /**
     * Converts this [UnsignedByte] value to [UInt].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toUInt(): UInt = (data.toInt() and 0xFF).toUInt()

    /**
     * Converts this [UnsignedByte] value to [ULong].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toULong(): ULong = (data.toLong() and 0xFFL).toULong()

    /**
     * Converts this [UnsignedByte] value to [Float].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toFloat(): Float = this.toUInt().toDouble().toFloat()

    /**
     * Converts this [UnsignedByte] value to [Double].
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun toDouble(): Double = this.toUInt().toDouble()

    /**
     * Prints the unsigned value, so a stored byte of -1 prints "255". Every widening conversion
     * masks with 0xFF, so toInt(), toLong(), toUInt() and the rest always yield 0..255. Only
     * toByte() returns the raw signed byte.
     */
    override fun toString(): String = toInt().toString()

    /**
     * MAX_VALUE is stored as byte -1, whose bits are 0xFF. Arithmetic widens to UInt or ULong, so
     * 200 + 100 gives 300u, while 1 - 2 wraps in UInt to 4294967295u. Division and remainder by
     * zero throw ArithmeticException from the UInt or ULong operation. inc and dec work on the raw
     * byte and wrap: MAX_VALUE.inc() is 0 and MIN_VALUE.dec() is 255. mod(UnsignedByte) narrows
     * back to this type; the result is smaller than the divisor, so nothing is lost.
     */
    companion object {
        /**
         * The smallest value, 0.
         */
        val MIN_VALUE: UnsignedByte = UnsignedByte(0)

        /**
         * The largest value, 255.
         */
        val MAX_VALUE: UnsignedByte = UnsignedByte(-1)

        /**
         * The number of bytes used to represent an instance of [UnsignedByte] in a binary form.
         */
        const val SIZE_BYTES: Int = 1

        /**
         * The number of bits used to represent an instance of [UnsignedByte] in a binary form.
         */
        const val SIZE_BITS: Int = 8
    }
}
