/*
 * Holds three string constants that name the created, suspended and running states.
 */
package com.lanlevio.adapter.lemon

object ThreadStates{
    const val STATE_CREATED = "CREATED"

    const val STATE_SUSPENDED = "SUSPENDED"

    const val STATE_RUNNING = "RUNNING"
}
