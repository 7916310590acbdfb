/*
 * Forwards to kotlinx.coroutines.runBlocking with the same context and block, blocking the calling
 * thread until the block's result is returned.
 */
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Throws(InterruptedException::class)
fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return kotlinx.coroutines.runBlocking(context, block)
}
