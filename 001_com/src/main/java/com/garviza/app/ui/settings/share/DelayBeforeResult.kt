/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.garviza.app.ui.settings.share

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

suspend fun delayBeforeResult() {
    delay(1000.milliseconds)
}
