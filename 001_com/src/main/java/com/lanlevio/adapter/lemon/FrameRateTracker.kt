/*
 * Counts recordFrame calls per tag and, once over a second has passed since a tag's window opened,
 * logs the count as its frame rate and opens a new window; tags share one lazily built map.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log

/**
 * 帧率 打印
 */
object FrameRateTracker {
    val frameCounts: HashMap<String, FrameCounter> by lazy { createFrameMap() }
    private fun createFrameMap(): HashMap<String, FrameCounter> = HashMap<String, FrameCounter>()

    fun recordFrame(frameTag: String) {
        if (frameCounts[frameTag] == null) {
            frameCounts[frameTag] = FrameCounter(System.currentTimeMillis())
        } else {
            frameCounts[frameTag]?.let { counter ->
                if (counter.startTime == 0L) {
                    counter.startTime = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - counter.startTime > 1000L) {
                    Log.i("FrameUtils_$frameTag", "$frameTag frame rate ${counter.frameCount}")
                    counter.frameCount = 0
                    counter.startTime = System.currentTimeMillis()
                } else {
                    counter.frameCount = counter.frameCount + 1
                }
            }
        }
    }
}
