@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanlevio.adapter.lemon

import kotlin.ULong
import kotlin.ranges.until

/**
 * Radix 10; a null from parseUByteOrNull becomes a NumberFormatException via numberFormatError.
 */
@SinceKotlin(version = "1.5")
fun String.parseUByte(): UByte = parseUByteOrNull() ?: numberFormatError(this)

/**
 * Parses the string as an [UByte] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUByte(radix: Int): UByte = parseUByteOrNull(radix) ?: numberFormatError(this)

/**
 * Parses the string as an [UByte] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUByteOrNull(): UByte? = parseUByteOrNull(10)

/**
 * Parses the string as a [UByte] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUByteOrNull(radix: Int): UByte? {
    // Parsed as UInt first so out-of-range input is rejected rather than truncated: "256" gives
    // null, not 0.
    val int = this.parseUIntOrNull(radix) ?: return null
    if (int > UByte.MAX_VALUE) return null
    return int.toUByte()
}


/**
 * Parses the string as a [UInt] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUInt(): UInt = parseUIntOrNull() ?: numberFormatError(this)

/**
 * Parses the string as a [UInt] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUInt(radix: Int): UInt = parseUIntOrNull(radix) ?: numberFormatError(this)

/**
 * Parses the string as a [UInt] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUIntOrNull(): UInt? = parseUIntOrNull(10)

/**
 * Parses the string as a [UInt] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUIntOrNull(radix: Int): UInt? {
    // The radix is checked before the empty-string test, so a bad radix is reported even for empty
    // input.
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // '-' also sorts below '0', so any negative input returns null.
    if (firstChar < '0') {
        // only a leading '+' is accepted, and not on its own
        start = 1
        if (length == 1 || firstChar != '+') return null
    } else {
        start = 0
    }

    val uradix = radix.toUInt()
    // UInt.MAX_VALUE / 36, the bound before multiplying for the largest radix
    val limitForMaxRadix = 119304647u
    // Starts at the radix-36 bound, which holds for every radix, so the exact division runs at
    // most once per call.
    var limitBeforeMul = limitForMaxRadix
    var result = 0u
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // Once result passes the cheap bound, the exact bound for this radix is swapped in; if it
        // was already exact, the next multiply would overflow.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = UInt.MAX_VALUE / uradix
            if (result > limitBeforeMul) return null
        }
        // Here result <= MAX / radix, so the multiply cannot wrap; only the add can. Radix 10:
        // "4294967295" ends as 429496729 * 10 + 5, while "4294967296" wraps to 0 and fails the
        // check below.
        val beforeAdding = result * uradix
        result = beforeAdding + digit.toUInt()
        // wrapped around on overflow
        if (result < beforeAdding) return null
    }
    return result
}


/**
 * Parses the string as a [ULong] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseULong(): ULong = parseULongOrNull() ?: numberFormatError(this)

/**
 * Parses the string as a [ULong] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseULong(radix: Int): ULong = parseULongOrNull(radix) ?: numberFormatError(this)

/**
 * Parses the string as a [ULong] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseULongOrNull(): ULong? = parseULongOrNull(10)

/**
 * Parses the string as a [ULong] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseULongOrNull(radix: Int): ULong? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var start = 0
    val firstChar = this[0]
    if (firstChar < '0') {
        // only a leading '+' is accepted, and not on its own
        start = 1
        if (length == 1 || firstChar != '+') return null
    }

    val uradix = radix.toULong()
    // ULong.MAX_VALUE / 36, the bound before multiplying for the largest radix
    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix
    var result = 0uL
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        if (result > limitBeforeMul) {
            // Same two-stage bound as parseUIntOrNull, with ULong limits.
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = ULong.MAX_VALUE / uradix
            if (result > limitBeforeMul) return null
        }
        val beforeAdding = result * uradix
        // digit is non-negative here, so widening keeps its value.
        result = beforeAdding + digit.toUInt().toULong()
        // wrapped around on overflow
        if (result < beforeAdding) return null
    }
    return result
}


/**
 * Parses the string as an [UShort] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUShort(): UShort = parseUShortOrNull() ?: numberFormatError(this)

/**
 * Parses the string as an [UShort] number and returns the result
 * or throws [NumberFormatException] if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUShort(radix: Int): UShort = parseUShortOrNull(radix) ?: numberFormatError(this)

/**
 * Parses the string as an [UShort] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUShortOrNull(): UShort? = parseUShortOrNull(10)

/**
 * Parses the string as an [UShort] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin(version = "1.5")
fun String.parseUShortOrNull(radix: Int): UShort? {
    // Range-checked as UInt: "65536" gives null instead of wrapping to 0.
    val int = this.parseUIntOrNull(radix) ?: return null
    if (int > UShort.MAX_VALUE) return null
    return int.toUShort()
}

/**
 * Reads the bits as unsigned: -1L in radix 16 gives "ffffffffffffffff".
 */
@SinceKotlin(version = "1.5")
fun Long.toULongString(radix: Int): String = toULong().toString(radix)

/**
 * (-1).toByte() in radix 16 gives "ff", not "-1".
 */
@SinceKotlin(version = "1.5")
fun Byte.toUByteString(radix: Int): String = toUByte().toInt().toString(radix)

@SinceKotlin(version = "1.5")
fun Int.toUIntString(radix: Int): String = toUInt().toString(radix)

/**
 * (-1).toShort() in radix 10 gives "65535".
 */
@SinceKotlin(version = "1.5")
fun Short.toUShortString(radix: Int): String = toUShort().toInt().toString(radix)
