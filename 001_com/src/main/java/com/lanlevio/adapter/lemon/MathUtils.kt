package com.lanlevio.adapter.lemon

/**
 * Bounds for plain numbers.
 */
object MathUtils {
    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun coerceAtLeast(value: Int, min: Int): Int = value.coerceAtLeast(min)

    @JvmStatic
    fun atLeast(value: Int, min: Int): Int = value.coerceAtLeast(min)

    @JvmStatic
    fun atMost(value: Int, max: Int): Int = value.coerceAtMost(max)
}
