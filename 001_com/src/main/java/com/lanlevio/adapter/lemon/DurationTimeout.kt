/*
 * Adapts java.time.Duration to kotlinx.coroutines timing APIs that take milliseconds. Each wrapper
 * converts its duration with toMillisClamped first, then calls the matching delay, withTimeout,
 * withTimeoutOrNull, flow timeout, debounce or select onTimeout.
 */
package com.lanlevio.adapter.lemon

import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout

/**
 * Converts to Long milliseconds without throwing. Zero or negative gives 0, and durations past
 * Long.MAX_VALUE ms saturate instead of overflowing. Otherwise toMillis truncates, so 2.7 ms
 * becomes 2.
 */
fun Duration.toMillisClamped(): Long =
    when {
        this <= Duration.ZERO -> 0L
        // A positive duration below one millisecond, such as 300 µs, gives 1 here because toMillis
        // would truncate it to 0.
        this <= ChronoUnit.MILLIS.duration -> 1L
        // longer than Long.MAX_VALUE milliseconds
        seconds >= 9223372036854775L && (seconds != 9223372036854775L || nano >= 807000000) -> Long.MAX_VALUE
        else -> toMillis()
    }

suspend fun delay(duration: Duration) {
    kotlinx.coroutines.delay(duration.toMillisClamped())
}

suspend fun <T> withTimeout(
    duration: Duration,
    block: suspend CoroutineScope.() -> T,
): T = kotlinx.coroutines.withTimeout<T>(duration.toMillisClamped(), block)

suspend fun <T> withTimeoutOrNull(
    duration: Duration,
    block: suspend CoroutineScope.() -> T,
): T? = kotlinx.coroutines.withTimeoutOrNull(duration.toMillisClamped(), block)

@kotlinx.coroutines.FlowPreview
fun <T> Flow<T>.timeout(duration: Duration): Flow<T> = timeout(duration.toMillisClamped().milliseconds)

@kotlinx.coroutines.FlowPreview
fun <T> Flow<T>.debounce(duration: Duration): Flow<T> = debounce(duration.toMillisClamped())

fun <R> SelectBuilder<R>.onTimeout(
    duration: Duration,
    block: suspend () -> R,
) {
    onTimeout(duration.toMillisClamped(), block)
}
