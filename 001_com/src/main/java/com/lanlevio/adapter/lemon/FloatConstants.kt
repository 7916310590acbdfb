/*
 * Re-exposes Kotlin Float limits, infinities, NaN and sizes in one object; the byte and bit sizes
 * are compile-time constants, the rest plain properties.
 */
package com.lanlevio.adapter.lemon

object FloatConstants {

    @SinceKotlin("1.4")
    val MAX_VALUE: Float = Float.MAX_VALUE

    @SinceKotlin("1.4")
    val MIN_VALUE: Float = Float.MIN_VALUE

    @SinceKotlin("1.4")
    val POSITIVE_INFINITY: Float = Float.POSITIVE_INFINITY

    @SinceKotlin("1.4")
    val NEGATIVE_INFINITY: Float = Float.NEGATIVE_INFINITY

    @SinceKotlin("1.4")
    val NaN: Float = Float.NaN

    @SinceKotlin("1.4")
    const val SIZE_BYTES = Float.SIZE_BYTES

    @SinceKotlin("1.4")
    const val SIZE_BITS = Float.SIZE_BITS
}
