package com.lanlevio.adapter.lemon

/**
 * Small range helpers: keep a value inside bounds.
 */
object MapCapacity {
    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** [value] capped at [max]. */
    @JvmStatic
    fun convert(max: Float, value: Float): Float = value.coerceAtMost(max)

    @JvmStatic
    fun min(a: Int, b: Int): Int = kotlin.math.min(a, b)

    /** [value] capped at [max]. */
    @JvmStatic
    fun limit(value: Int, max: Int): Int = value.coerceAtMost(max)

    /** [value], or [default] when it is negative (unknown). */
    @JvmStatic
    fun toIntOrDefault(value: Int, default: Int): Int = if (value < 0) default else value
}
