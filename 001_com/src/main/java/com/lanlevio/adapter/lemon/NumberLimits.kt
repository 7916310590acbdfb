/*
 * Groups internal integer constants: the Int bounds plus the values 4 and 32.
 */
package com.lanlevio.adapter.lemon

internal object NumberLimits {
    const val MIN_INT = Int.MIN_VALUE
    const val MAX_INT = Int.MAX_VALUE
    const val FOUR = 4
    const val THIRTY_TWO = 32
}
