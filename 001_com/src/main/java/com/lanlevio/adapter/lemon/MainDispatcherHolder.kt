@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package com.lanlevio.adapter.lemon

import kotlinx.coroutines.DefaultExecutor as DefaultDelayExecutor
import kotlinx.coroutines.Delay as DelaySupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi as DelayPropertyMarker
import kotlinx.coroutines.internal.systemProp

/**
 * Read once at load; off unless the system property is set to true.
 */
private val delayEnabled: Boolean = systemProp("kotlinx.coroutines.main.delay", false)

@DelayPropertyMarker
val defaultDispatcher: DelaySupport = createDefaultDispatcher()

/**
 * Uses DefaultDelayExecutor when the property is off, the dispatcher is missing, or the source
 * lacks DelaySupport.
 */
fun createDefaultDispatcher(): DelaySupport =
        if (delayEnabled) {
            val iz = Dispatchers.Main
            // If anything went wrong in Main dispatcher factory, fallback to default
            if (isMissingDispatcher(iz) || iz !is DelaySupport) {
                DefaultDelayExecutor
            } else {
                iz
            }
        } else {
            DefaultDelayExecutor
        }
