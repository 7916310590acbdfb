package com.lanlevio.adapter.lemon

import kotlin.SinceKotlin
import kotlin.coroutines.startCoroutine

/**
 * Starts [block] as a coroutine and blocks the current thread until it completes.
 *
 * @param block the coroutine code.
 */
@Throws(InterruptedException::class)
@SinceKotlin("1.3")
public fun runBlocking(block: suspend () -> Unit) {
    // Blocks the calling thread until the coroutine finishes; throws InterruptedException if
    // interrupted while waiting.
    return kotlinx.coroutines.runBlocking { block() }
}
