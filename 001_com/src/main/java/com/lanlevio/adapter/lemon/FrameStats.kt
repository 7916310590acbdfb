/*
 * Counts video and audio frames, byte totals and last timestamps with atomics and volatile fields
 * so producers on different threads can record frames. onVideoFrame also drains all counters into
 * a summary and logs it once the video count passes 50. drainSummary zeroes the counts and byte
 * totals but keeps the last timestamps.
 */
package com.lanlevio.adapter.lemon

import android.os.Build

import com.garviza.foundation.logger.Log

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class FrameStats {

    @Volatile
    private var lastVideoPts = 0L

    @Volatile
    private var lastAudioPts = 0L

    private val videoFrameCount = AtomicInteger()
    private val audioFrameCount = AtomicInteger()
    private val videoBytes = AtomicLong()
    private val audioBytes = AtomicLong()

    fun onAudioFrame(bytes: Int, pts: Long) {
        audioFrameCount.incrementAndGet()
        audioBytes.addAndGet(bytes.toLong())
        lastAudioPts = pts
    }

    fun onVideoFrame(bytes: Int, pts: Long, tag: String) {
        videoFrameCount.incrementAndGet()
        videoBytes.addAndGet(bytes.toLong())
        lastVideoPts = pts

        // The check runs after the increment, so the 51st video frame since the last reset
        // triggers the log and drainSummary sets the count back to 0.
        if (videoFrameCount.get() > 50) {
            val summary = drainSummary()
            // Log tags are cut to 23 characters below API 24
            val logTag = if (!FrameStats::class.java.isAnonymousClass) {
                val simpleName = FrameStats::class.java.simpleName
                if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) {
                    simpleName.substring(0, 23)
                } else {
                    simpleName
                }
            } else {
                val name = FrameStats::class.java.name
                if (name.length > 23 && Build.VERSION.SDK_INT < 24) {
                    name.substring(name.length - 23, name.length)
                } else {
                    name
                }
            }
            Log.i(logTag, "frameStats tag = $tag $summary")
        }
    }

    fun drainSummary(): String {
        // Each counter is read and zeroed in one atomic step, but the four steps are separate.
        val vFrames = videoFrameCount.getAndSet(0)
        val aFrames = audioFrameCount.getAndSet(0)
        val vBytes = videoBytes.getAndSet(0)
        val aBytes = audioBytes.getAndSet(0)
        // Sizes use integer division, so 1500 bytes prints as 1 KB.
        return "Video: ${vFrames} frames, ${vBytes / 1024} KB, lastPTS=$lastVideoPts; " +
                "Audio: ${aFrames} frames, ${aBytes / 1024} KB, lastPTS=$lastAudioPts"
    }
}
