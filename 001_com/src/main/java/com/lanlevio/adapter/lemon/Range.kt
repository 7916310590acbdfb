package com.lanlevio.adapter.lemon

/** A range of values. */
interface Range<T : Comparable<T>> {
    /** The lower bound. */
    val start: T

    /** The upper bound. */
    val endInclusive: T

    /** Whether the range is empty. */
    fun isEmpty(): Boolean = start > endInclusive

    /** Whether the given [value] is contained within the range. */
    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive
}
