/*
 * Groups compile-time constants: one model name string and four small integers.
 */
package com.lanlevio.adapter.lemon

object Constants3 {

    const val MODEL_NAME = "M2011J18C"

    const val VALUE_ZERO = 0
    const val VALUE_ONE = 1
    const val VALUE_TWO = 2
    const val VALUE_FOUR = 4
}
