/*
 * Holds a debug switch fixed to false and a warm-up method that does nothing.
 */
package com.lanlevio.adapter.lemon

object DebugFlags {
    @JvmField
    val DEBUG_ENABLED: Boolean = false

    // Intentionally empty.
    @JvmStatic
    fun warmUp() {
    }
}
