package com.lanlevio.adapter.lemon

/**
 * Converts this pair into a list.
 */
public fun <T> Pair<T, T>.toList(): List<T> = listOf(this.first, this.second)

/**
 * Converts triple into a list.
 */
public fun <T> Triple<T, T, T>.toList(): List<T> = listOf(this.first, this.second, this.third)

/**
 * Creates a [Pair] from this value and [that].
 */
public infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
