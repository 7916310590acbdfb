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

    /** Nearest multiple of step, e.g. roundTo(12499, 1000) = 12000. */
    @JvmStatic
    fun roundTo(value: Long, step: Long): Long = Math.round(value.toDouble() / step) * step

    /** Keeps a running time inside one clip length by starting over past its end. */
    @JvmStatic
    fun wrap(value: Long, length: Long): Long = value % length

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}
