package com.lanlevio.adapter.lemon

/**
 * Read once at load; off unless the system property is set to true.
 */
private val delayEnabled: Boolean = SystemProps.getBoolean("kotlinx.coroutines.main.delay", false)

@DelayPropertyMarker
val defaultDispatcher: DelaySupport = createDefaultDispatcher()

/**
 * Uses DefaultDelayExecutor when the property is off, the dispatcher is missing, or the source
 * lacks DelaySupport.
 */
fun createDefaultDispatcher(): DelaySupport =
        if (delayEnabled) {
            val iz = DispatcherHub.getSchedulerSource()
            // If anything went wrong in Main dispatcher factory, fallback to default
            if (iz.isMissingDispatcher() || iz !is DelaySupport) {
                DefaultDelayExecutor
            } else {
                iz
            }
        } else {
            DefaultDelayExecutor
        }
