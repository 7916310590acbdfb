package com.lanlevio.adapter.lemon

import kotlin.UByteArray
import kotlin.ULong
import kotlin.random.Random

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Random.nextUBytes(size: Int): UByteArray = nextBytes(size).asUByteArray()

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Random.nextUBytes(array: UByteArray): UByteArray = nextBytes(array.asByteArray()).asUByteArray()

/**
 * asByteArray is a view, so the bytes are written into the given array itself, which is then
 * returned.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
public fun Random.nextUBytes(array: UByteArray, fromIndex: Int = 0, toIndex: Int = array.size): UByteArray = nextBytes(array.asByteArray(), fromIndex, toIndex).asUByteArray()

/** Returns a random unsigned [UInt] number from the entire range of 32-bit unsigned integers.
 *  0 <= value < 2^32, roughly. */
@SinceKotlin("1.5")
public fun Random.nextUInt(): UInt = nextInt().toUInt()

/** Returns a random unsigned [UInt] from [range]. */
@SinceKotlin("1.5")
public fun Random.nextUInt(range: UIntRange): UInt {
  // An empty range is rejected here, before the when builds any bounds from it.
  if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

  // 0 <= fromInclusive <= random < toExclusive <= 2^32

  return when {
    // the upper bound can be made exclusive without overflow
    range.last < UInt.MAX_VALUE -> nextUInt(range.first, range.last + 1u)

    // shift the range down by one so the exclusive upper bound fits
    range.first > 0u -> nextUInt(range.first - 1u, range.last) + 1u

    // if the full range unsigned integer space is requested use the default nextUInt()
    else -> nextUInt()
  }
}

/** Returns a random unsigned integer in the range from 0 (inclusive) to [until] (exclusive)
 *  @param until MUST be greater than zero. */
@SinceKotlin("1.5")
public fun Random.nextUInt(until: UInt): UInt = nextUInt(0u, until)

internal fun checkUIntRangeBounds(from: UInt, until: UInt) {
  // Bounds must differ, so nextUInt(0u) throws rather than returning 0u.
  require(until > from) { boundsErrorMessage(from, until) }
}

/** Returns a random unsigned integer value in the half-open range [from, until). */
@SinceKotlin("1.5")
public fun Random.nextUInt(from: UInt, until: UInt): UInt {
  checkUIntRangeBounds(from, until)

  // flipping the sign bit maps the unsigned order onto the signed order
  val signedRandomResult: Int = nextInt(from.toInt().xor(Int.MIN_VALUE), until.toInt().xor(Int.MIN_VALUE))

  // Flipping the sign bit keeps the order and reverses cleanly. 0u maps to Int.MIN_VALUE and
  // UInt.MAX_VALUE maps to Int.MAX_VALUE, and the same flip restores the unsigned value.
  return signedRandomResult.xor(Int.MIN_VALUE).toUInt()
}

/** Returns a random unsigned [ULong] number from the entire range of 64-bit unsigned integers.
 *  0 <= value < 2^64, roughly. */
@SinceKotlin("1.5")
public fun Random.nextULong(): ULong = nextLong().toULong()

/** Returns a random unsigned [ULong] from [range]. */
@SinceKotlin("1.5")
public fun Random.nextULong(range: ULongRange): ULong {
  // An empty range is rejected here, before any bound is adjusted by one.
  if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

  // 0 <= fromInclusive <= random < toExclusive <= 2^64

  return when {
    // the upper bound can be made exclusive without overflow
    range.last < ULong.MAX_VALUE -> nextULong(range.first, range.last + 1uL)

    // shift the range down by one so the exclusive upper bound fits
    range.first > 0uL -> nextULong(range.first - 1uL, range.last) + 1uL

    // if the full range unsigned integer space is requested use the default nextULong()
    else -> nextULong()
  }
}

/** Returns a random unsigned integer in the range from 0 (inclusive) to [until] (exclusive)
 *  @param until MUST be greater than zero. */
@SinceKotlin("1.5")
public fun Random.nextULong(until: ULong): ULong = nextULong(0uL, until)

internal fun checkULongRangeBounds(from: ULong, until: ULong) {
  // Bounds must differ, so nextULong(0uL) throws.
  require(until > from) { boundsErrorMessage(from, until) }
}

/** Returns a random unsigned long value in the half-open range [from, until). */
@SinceKotlin("1.5")
public fun Random.nextULong(from: ULong, until: ULong): ULong {
  checkULongRangeBounds(from, until)

  // flipping the sign bit maps the unsigned order onto the signed order
  val signedRandomResult: Long = nextLong(from.toLong().xor(Long.MIN_VALUE), until.toLong().xor(Long.MIN_VALUE))

  // The same sign flip as for UInt: 0uL maps to Long.MIN_VALUE and back again.
  return signedRandomResult.xor(Long.MIN_VALUE).toULong()
}

private fun boundsErrorMessage(from: Any, until: Any) = "Random range is empty: [$from, $until)."
