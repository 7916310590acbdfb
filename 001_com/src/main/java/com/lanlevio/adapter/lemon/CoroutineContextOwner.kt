/*
 * Declares a type that exposes a CoroutineContext for callers to read.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.CoroutineContext

interface CoroutineContextOwner {
    val coroutineContext: CoroutineContext
}
