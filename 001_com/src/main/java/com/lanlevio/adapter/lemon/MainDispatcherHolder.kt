@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.systemProp

/**
 * Read once at load; off unless the system property is set to true.
 */
private val delayEnabled: Boolean = systemProp("kotlinx.coroutines.main.delay", false)

@InternalCoroutinesApi
val defaultDispatcher: Delay = createDefaultDispatcher()

/**
 * Uses DefaultExecutor when the property is off, the dispatcher is missing, or the source
 * is not a Delay.
 */
fun createDefaultDispatcher(): Delay =
        if (delayEnabled) {
            val iz = Dispatchers.Main
            // If anything went wrong in Main dispatcher factory, fallback to default
            if (isMissingDispatcher(iz) || iz !is Delay) {
                DefaultExecutor
            } else {
                iz
            }
        } else {
            DefaultExecutor
        }
