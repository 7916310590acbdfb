@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
package com.lanlevio.adapter.lemon

import kotlin.time.Duration
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout as selectOnTimeout
import kotlinx.coroutines.toDelayMillis

/**
 * Clause that selects the given [block] once the timeout of [time] milliseconds elapses.
 */
public fun <R> SelectBuilder<R>.onTimeout(time: Long, block: suspend () -> R) {
    // time is in milliseconds; the block runs if no other clause is selected first.
    selectOnTimeout(time, block)
}

/**
 * Clause that selects the given [block] once the timeout given by [time] elapses.
 */
public fun <R> SelectBuilder<R>.onDelayTimeout(time: Duration, block: suspend () -> R) {
    // The Duration is turned into milliseconds by toDelayMillis and passed to onTimeout.
    onTimeout(time.toDelayMillis(), block)
}
