/*
 * Holds shared compile-time numeric constants for the byte range and a step of one.
 */
package com.lanlevio.adapter.lemon

object NumericConstants {
    const val DEFAULT_STEP = 1
    const val MIN_BYTE = Byte.MIN_VALUE
    const val MAX_BYTE = Byte.MAX_VALUE
    const val BITS_PER_BYTE = Byte.SIZE_BITS
}
