/*
 * Implements unsigned 64-bit arithmetic on the bits of one Long. Addition, subtraction,
 * multiplication and the bitwise operators reuse signed Long instructions, because
 * two's-complement results have the same bits. Mixed-width comparison, division and remainder go
 * through the unsigned helpers of java.lang.Long. Narrower unsigned operands are widened by
 * masking, so they never sign-extend, and results wrap modulo 2^64 instead of failing.
 */
package com.lanlevio.adapter.lemon

/**
 * An unsigned 64-bit integer stored in a [Long].
 */
@JvmInline
@SinceKotlin("1.5")
value class ULong @PublishedApi internal constructor(@PublishedApi internal val data: Long) : Comparable<ULong> {

  /**
   * The mask zero-extends, so an UnsignedByte whose stored value is -1 takes part as 255, not -1.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun compareTo(other: UnsignedByte): Int =
    java.lang.Long.compareUnsigned(data, other.data.toLong() and 0xFFL)
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun compareTo(other: UnsignedShort): Int =
    java.lang.Long.compareUnsigned(data, other.data.toLong() and 0xFFFFL)
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun compareTo(other: UnsignedInt): Int =
    java.lang.Long.compareUnsigned(data, other.data.toLong() and 0xFFFFFFFFL)

  override operator fun compareTo(other: ULong): Int = ulongCompare(data, other.data)

  // arithmetic operators
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun plus(other: UnsignedByte): ULong = ULong(data + (other.data.toLong() and 0xFFL))
  /**
   * Sums wrap modulo 2^64 because Long addition gives the same bits; example: MAX_VALUE plus an
   * UnsignedByte of 1 gives 0.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun plus(other: UnsignedShort): ULong = ULong(data + (other.data.toLong() and 0xFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun plus(other: UnsignedInt): ULong = ULong(data + (other.data.toLong() and 0xFFFFFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun plus(other: ULong): ULong = ULong(data + other.data)

  /**
   * Going below zero wraps: ULong(0) minus ULong(1) gives data -1, which reads as MAX_VALUE.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun minus(other: UnsignedByte): ULong = ULong(data - (other.data.toLong() and 0xFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun minus(other: UnsignedShort): ULong = ULong(data - (other.data.toLong() and 0xFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun minus(other: UnsignedInt): ULong = ULong(data - (other.data.toLong() and 0xFFFFFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun minus(other: ULong): ULong = ULong(data - other.data)

  /**
   * Only the low 64 bits of the product are kept, which is unsigned multiplication modulo 2^64.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun times(other: UnsignedByte): ULong = ULong(data * (other.data.toLong() and 0xFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun times(other: UnsignedShort): ULong = ULong(data * (other.data.toLong() and 0xFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun times(other: UnsignedInt): ULong = ULong(data * (other.data.toLong() and 0xFFFFFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun times(other: ULong): ULong = ULong(data * other.data)

  /**
   * divideUnsigned reads data as unsigned, so data -1 divided by 2 gives 9223372036854775807
   * rather than 0; a zero divisor throws ArithmeticException.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun div(other: UnsignedByte): ULong =
    ULong(java.lang.Long.divideUnsigned(data, other.data.toLong() and 0xFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun div(other: UnsignedShort): ULong =
    ULong(java.lang.Long.divideUnsigned(data, other.data.toLong() and 0xFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun div(other: UnsignedInt): ULong =
    ULong(java.lang.Long.divideUnsigned(data, other.data.toLong() and 0xFFFFFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun div(other: ULong): ULong = ulongDivide(this, other)

  /**
   * remainderUnsigned likewise reads both operands as unsigned and throws ArithmeticException when
   * the divisor is zero.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun rem(other: UnsignedByte): ULong =
    ULong(java.lang.Long.remainderUnsigned(data, other.data.toLong() and 0xFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun rem(other: UnsignedShort): ULong =
    ULong(java.lang.Long.remainderUnsigned(data, other.data.toLong() and 0xFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun rem(other: UnsignedInt): ULong =
    ULong(java.lang.Long.remainderUnsigned(data, other.data.toLong() and 0xFFFFFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun rem(other: ULong): ULong = ulongRemainder(this, other)

  /**
   * With no negative values, floor division equals truncating division, so these use the same
   * divideUnsigned as div.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun floorDiv(other: UnsignedByte): ULong =
    ULong(java.lang.Long.divideUnsigned(data, other.data.toLong() and 0xFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline fun floorDiv(other: UnsignedShort): ULong =
    ULong(java.lang.Long.divideUnsigned(data, other.data.toLong() and 0xFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline fun floorDiv(other: UnsignedInt): ULong =
    ULong(java.lang.Long.divideUnsigned(data, other.data.toLong() and 0xFFFFFFFFL))
  @Suppress("NOTHING_TO_INLINE")
  inline fun floorDiv(other: ULong): ULong = ULong(java.lang.Long.divideUnsigned(data, other.data))

  /**
   * The remainder is smaller than the divisor, so narrowing it to the divisor's width loses no
   * bits; example: data 1000 mod an UnsignedByte of 7 gives 6.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun mod(other: UnsignedByte): UnsignedByte =
    UnsignedByte(java.lang.Long.remainderUnsigned(data, other.data.toLong() and 0xFFL).toByte())
  @Suppress("NOTHING_TO_INLINE")
  inline fun mod(other: UnsignedShort): UnsignedShort =
    UnsignedShort(java.lang.Long.remainderUnsigned(data, other.data.toLong() and 0xFFFFL).toShort())
  @Suppress("NOTHING_TO_INLINE")
  inline fun mod(other: UnsignedInt): UnsignedInt =
    UnsignedInt(java.lang.Long.remainderUnsigned(data, other.data.toLong() and 0xFFFFFFFFL).toInt())
  @Suppress("NOTHING_TO_INLINE")
  inline fun mod(other: ULong): ULong = ULong(java.lang.Long.remainderUnsigned(data, other.data))

  /**
   * Wraps, so MAX_VALUE.inc() gives MIN_VALUE.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun inc(): ULong = ULong(data + 1L)

  /**
   * Wraps, so MIN_VALUE.dec() gives MAX_VALUE.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun dec(): ULong = ULong(data - 1L)

  @Suppress("NOTHING_TO_INLINE")
  inline operator fun rangeTo(other: ULong): UnsignedLongRange = UnsignedLongRange(this, other)

  @SinceKotlin("1.9")
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun rangeUntil(other: ULong): UnsignedLongRange = ulongRangeUntil(this, other)

  // bitwise operators
  @Suppress("NOTHING_TO_INLINE")
  inline infix fun shl(bitCount: Int): ULong = ULong(data shl bitCount)

  /**
   * ushr fills the top bits with zeros, so MAX_VALUE shr 63 gives 1; as with all Long shifts, only
   * the low 6 bits of bitCount count, so shifting by 64 leaves the value unchanged.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline infix fun shr(bitCount: Int): ULong = ULong(data ushr bitCount)

  @Suppress("NOTHING_TO_INLINE")
  inline infix fun and(other: ULong): ULong = ULong(data and other.data)

  @Suppress("NOTHING_TO_INLINE")
  inline infix fun or(other: ULong): ULong = ULong(data or other.data)

  @Suppress("NOTHING_TO_INLINE")
  inline infix fun xor(other: ULong): ULong = ULong(data xor other.data)

  /**
   * Flips all 64 bits, so MIN_VALUE.inv() equals MAX_VALUE.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun inv(): ULong = ULong(data.inv())

  // conversion
  @Suppress("NOTHING_TO_INLINE")
  inline fun toByte(): Byte = data.toByte()
  /**
   * Narrowing keeps only the low bits, as Long narrowing does; example: data 70000 gives the Short
   * 4464.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun toShort(): Short = data.toShort()
  @Suppress("NOTHING_TO_INLINE")
  inline fun toInt(): Int = data.toInt()
  /**
   * Returns the raw bits, so values of 2^63 and above come back negative, and MAX_VALUE comes back
   * as -1.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun toLong(): Long = data

  /**
   * Keeps the low 8 bits; example: data 300 gives an UnsignedByte reading 44.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun toUnsignedByte(): UnsignedByte = UnsignedByte(data.toByte())
  @Suppress("NOTHING_TO_INLINE")
  inline fun toUnsignedShort(): UnsignedShort = UnsignedShort(data.toShort())
  @Suppress("NOTHING_TO_INLINE")
  inline fun toUnsignedInt(): UnsignedInt = UnsignedInt(data.toInt())
  @Suppress("NOTHING_TO_INLINE")
  inline fun toULong(): ULong = this

  /**
   * Converts through Double first, so values above 2^53 are rounded twice, once to Double and once
   * to Float.
   */
  @Suppress("NOTHING_TO_INLINE")
  inline fun toFloat(): Float = ulongToDouble(data).toFloat()
  @Suppress("NOTHING_TO_INLINE")
  inline fun toDouble(): Double = ulongToDouble(data)

  override fun toString(): String = ulongToString(data, 10)

  /**
   * MAX_VALUE stores -1L, whose 64 set bits read as unsigned are 2^64 - 1; MIN_VALUE stores 0.
   */
  companion object {
    /**
     * A constant holding the minimum value of an instance of ULong.
     */
    @SinceKotlin("1.5")
    val MIN_VALUE: ULong = ULong(0L)

    /**
     * A constant holding the maximum value of an instance of ULong.
     */
    @SinceKotlin("1.5")
    val MAX_VALUE: ULong = ULong(-1L)

    /**
     * The number of bytes used to represent an instance of ULong in a binary form.
     */
    @SinceKotlin("1.5")
    const val SIZE_BYTES = 8

    /**
     * The number of bits used to represent an instance of ULong in a binary form.
     */
    @SinceKotlin("1.5")
    const val SIZE_BITS = 64
  }
}
