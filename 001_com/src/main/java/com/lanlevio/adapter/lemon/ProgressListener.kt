/*
 * Receives a playback start timestamp and progress updates carrying two timestamps.
 */
package com.lanlevio.adapter.lemon

interface ProgressListener {
    fun setPlayStartTime(startTimestamp: Long)

    fun onProgress(ts: Long, utcTs: Long)
}
