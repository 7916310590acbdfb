/*
 * Logs, about once a second per tag, how many calls that tag received, keeping each tag's start
 * time and count in one process-wide map.
 */
package com.velravik.sdk.device.util

import com.garviza.foundation.logger.Log

object FrameUtils {
    private val fpsMap: HashMap<String?, FrameCount> by lazy {
        HashMap()
    }

    fun calculateFrame(frameTag: String) {
        if (fpsMap[frameTag] == null) {
            fpsMap[frameTag] = FrameCount(System.currentTimeMillis())
            return
        }
        fpsMap[frameTag]?.let {
            if (it.ts == 0L) {
                it.ts = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - it.ts > 1000) {
                Log.i("FrameUtils_$frameTag", "$frameTag frame rate ${it.count}")
                it.count = 0
                it.ts = System.currentTimeMillis()
            } else {
                it.count++
            }

        }
    }
}
