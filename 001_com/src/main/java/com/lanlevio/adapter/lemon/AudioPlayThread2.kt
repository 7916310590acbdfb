/*
 * Plays queued audio frames on a thread of their own and paces each frame against wall-clock time,
 * so frames are passed on no faster than their timestamps advance. Frames arrive through enqueue
 * and run takes them in order. It ties a timestamp to a system time, waits until each frame is
 * due, and re-anchors on large gaps or backward jumps. It then hands the frame to dataCallback, to
 * the sync clock and, when saving is on, to the processing handler. Pausing and draining are flags
 * that run polls, and setting stopped interrupts the thread, which ends run and clears the queue.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import java.util.concurrent.LinkedBlockingQueue

class AudioPlayThread2 : Thread() {

    /**
     * Setting this to true interrupts the thread, so a blocked take() or sleep throws and run
     * exits through its catch and finally blocks.
     */
    var stopped = false
        set(stop) {
            field = stop
            if (stopped) {
                interrupt()
            }
        }

    var paused = false

    var draining = false

    var saveEnabled = false

    /**
     * Together with audioTimeBase this forms the anchor: the wall time at which the frame stamped
     * audioTimeBase was released. An audioTimeBase of 0 means there is no anchor yet.
     */
    private var lastSystemTime: Long = 0

    private var audioTimeBase: Long = 0
    /**
     * Timestamp of the last frame released, used to sort the next frame into a forward, backward
     * or equal step.
     */
    private var lastTimestamp: Long = 0

    var dataCallback:((android.media.AudioFormat?,AvData)->Unit)?=null

    private var lastLogTime = 0L

    private val processThread: LiveAudioHandler

    private val audioQueue: LinkedBlockingQueue<AvData>

    init {
        audioQueue = LinkedBlockingQueue()
        processThread = LiveAudioHandler("AudioProcessThread")
    }

    fun enqueue(data: AvData) {
        audioQueue.put(data)
    }

    override fun run() {
        super.run()
        try {
            while (!stopped) {
                while (paused && !stopped) {
                    Thread.sleep(10)
                    // Clearing the anchor makes the first frame after resume set a new one, so the
                    // time spent paused is not waited off.
                    audioTimeBase = 0
                    lastSystemTime = 0
                }

                // 清空期间丢弃时间戳不超过 maxTimeStamp + 1000 的数据
                while (draining) {
                    Thread.sleep(10)
                    audioTimeBase = 0
                    lastSystemTime = 0
                    // Each 10 ms pass drops at most one frame from the head of the queue. The loop
                    // ends only when another thread clears draining or a stop interrupts the
                    // sleep.
                    val data = audioQueue.peek()
                    if (data != null && data.time_stamp <= PlaybackOption.maxTimeStamp + 1000) {
                        audioQueue.poll()
                    }
                }

                val audioData = audioQueue.take()

                val now = System.currentTimeMillis()
                val timeDiff = now - lastSystemTime
                val avDiff = audioData.time_stamp - (audioTimeBase)

                // When wall time has run more than 2000 ahead of media time, the anchor is reset.
                // For example, timeDiff 3000 and avDiff 700 give 2300, so the frame re-anchors.
                if (timeDiff - avDiff > 2000) {

                    Log.d(TAG, "avDiff =" + avDiff + "  timeDiff=" + timeDiff)
                    audioTimeBase = 0
                    lastSystemTime = 0
                }

                if (audioTimeBase == 0L) {
                    audioTimeBase = audioData.time_stamp
                    lastSystemTime = System.currentTimeMillis()
                }

                //时间戳跳动太大，直接播放
                when {
                    audioData.time_stamp > lastTimestamp -> {
                        // Example: with base 1000 and frame 1500, avDiffNow is 500, so the loop
                        // sleeps in 1 ms steps until 450 have passed. Frames are released up to 50
                        // early.
                        if (audioData.time_stamp - lastTimestamp <= 1000) {   //防止视频中有较大的时间空隙
                            val avDiffNow = audioData.time_stamp - (audioTimeBase)
                            var timeDiffNow = System.currentTimeMillis() - lastSystemTime
                            //等待，如果还不到时间
                            while (timeDiffNow + 50 < avDiffNow) {
                                Thread.sleep(1)
                                timeDiffNow = System.currentTimeMillis() - lastSystemTime
                            }
                        } else {        //拖动播放时，重新定义时间基准
                            // A forward jump of more than 1000 re-anchors on this frame and
                            // releases it with no wait.
                            audioTimeBase = audioData.time_stamp
                            lastSystemTime = now
                        }
                    }
                    // A backward jump also re-anchors and plays at once. A timestamp equal to
                    // lastTimestamp matches neither branch, so it is released with no wait and no
                    // re-anchor.
                    audioData.time_stamp < lastTimestamp -> {
                        audioTimeBase = audioData.time_stamp
                        lastSystemTime = now
                    }
                }

                lastTimestamp = audioData.time_stamp

                // The format argument is always null on this path.
                dataCallback?.invoke(null, audioData)

                SyncClock.clock.updateAudioTimestamp(audioData.time_stamp)
                if (saveEnabled) {
                    processThread.onRecieve(null, null, null, audioData)
                }

                if (lastLogTime == 0L || System.currentTimeMillis() - lastLogTime >= 1000) {
                    Log.i(TAG, "audioData = " + audioData.time_stamp + " audioQueue = " + audioQueue.size)
                    lastLogTime = System.currentTimeMillis()
                }
            }

            Log.i(TAG, "run() end")

        } catch (e: Exception) {
            Log.w(TAG, "run() interrupted or exception", e)
        } finally {
            Log.i(TAG, "run() over")
            // This runs on stop, on interrupt and on error, and it throws away any frames still
            // queued.
            audioQueue.clear()
        }
    }

    companion object {
        const val TAG = "AudioPlayThread"
    }
}
