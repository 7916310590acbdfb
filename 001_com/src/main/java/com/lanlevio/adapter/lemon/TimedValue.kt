/*
 * Pairs a value with a TimeSpan duration as a data class.
 */
package com.lanlevio.adapter.lemon

@SinceKotlin("1.9")
@OptIn(UnstableTimeApi::class)
public data class TimedValue<out T>(
    val value: T,
    val duration: TimeSpan
) {
    override fun toString(): String = "TimedValue(value=$value, duration=$duration)"
}
