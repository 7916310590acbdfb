/*
 * Adds up the unsigned elements of an iterable, returning 0u when empty. UByte and UShort are
 * widened to UInt. Sums wrap modulo 2^32, or 2^64 for ULong, on overflow rather than failing.
 */
package com.lanlevio.adapter.lemon

import kotlin.ULong

@SinceKotlin("1.5")
@OptIn(ExperimentalUnsignedTypes::class)
public fun ElementIterable<UByte>.sumOfUByte(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum += element.toUInt()
    }
    return sum
}

@SinceKotlin("1.5")
@OptIn(ExperimentalUnsignedTypes::class)
public fun ElementIterable<UInt>.sumOfUInt(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum += element
    }
    return sum
}

@SinceKotlin("1.5")
@OptIn(ExperimentalUnsignedTypes::class)
public fun ElementIterable<ULong>.sumOfULong(): ULong {
    var sum: ULong = 0u
    for (element in this) {
        sum += element
    }
    return sum
}

@SinceKotlin("1.5")
@OptIn(ExperimentalUnsignedTypes::class)
public fun ElementIterable<UShort>.sumOfUShort(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum += element.toUInt()
    }
    return sum
}
