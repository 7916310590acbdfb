/*
 * Counts ticks and, on each nextWarnTime call, decides from the PlayerControls2 state whether a
 * warning is due. Buffering pauses the count, and an unmuted ready or playing state clears the
 * stall. Otherwise the warning point is derived from when the stall began. reset restarts the
 * count but leaves wasCharging and lastLoggedPoint unchanged.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log

class PowerWarnPolicy {
    private var wasCharging = false

    private var tickCount = 0
    private var firstWarnPoint = 0
    private var stallStartCount = 0
    private var initialCount = 0

    private var lastLoggedPoint = 0

    companion object {
        private const val STEP_SHORT = 60
        private const val STEP_LONG = 120
        private const val STEP_LOOP = STEP_SHORT * 10
    }

    fun nextWarnTime(callback: PlayerControls2): Boolean {
        val isBuffering = callback.isBuffering()
        if (isBuffering) {
            if (!wasCharging) {
                Log.d("PowerWarnPolicy", "nextWarnTime: Charging")
            }
            wasCharging = true
            return false
        }
        wasCharging = false

        tickCount++
        if (tickCount <= 0) return false
        if (initialCount == 0) {
            initialCount = tickCount
        }

        if ((callback.isReady() || callback.isPlaying()) && !callback.isMuted()) {
            stallStartCount = 0
            return false
        }
        if (stallStartCount == 0) {
            stallStartCount = tickCount
        }

        if (!callback.isMuted()) {
            val refPoint = stallStartCount
            // A stall that starts within 60 ticks of the first counted tick warns at initialCount
            // + 120; otherwise it warns 60 ticks after the stall began. For example, with
            // initialCount 1, a stall at tick 30 gives 121 and a stall at tick 200 gives 260.
            firstWarnPoint = if (refPoint > 0 && refPoint - initialCount <= STEP_SHORT) {
                initialCount + STEP_LONG
            } else {
                refPoint + STEP_SHORT
            }
            if (lastLoggedPoint != firstWarnPoint) {
                lastLoggedPoint = firstWarnPoint
                Log.d("PowerWarnPolicy", "nextWarnTime: firstWarnPoint=$firstWarnPoint")
            }
            return tickCount >= firstWarnPoint
        } else {
            // While muted, this returns true only when tickCount exceeds firstWarnPoint by a
            // positive multiple of 600. For example, with firstWarnPoint 121, tick 721 gives
            // nextPoint 721 (true) and tick 722 gives 1321 (false).
            val times = (tickCount - 1 - firstWarnPoint) / STEP_LOOP + 1
            val nextPoint = firstWarnPoint + times * STEP_LOOP
            if (lastLoggedPoint != firstWarnPoint) {
                lastLoggedPoint = firstWarnPoint
                Log.d("PowerWarnPolicy", "nextWarnTime: loop=$nextPoint")
            }
            return tickCount >= nextPoint
        }
    }

    fun reset() {
        stallStartCount = 0
        initialCount = 0
        firstWarnPoint = 0
        tickCount = 0
    }
}
