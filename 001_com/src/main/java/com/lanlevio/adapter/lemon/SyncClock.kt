package com.lanlevio.adapter.lemon

import android.os.SystemClock
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Paces one channel's video frames during synced playback: each frame goes to [dataSource] when the
 * shared [clock] says it is due (following the audio renderer's timestamps, else the wall clock
 * scaled by the speed).
 */
class SyncClock(
    val bufferSize: Int,
    val dataSource: IpcPlaybackSource,
    val deviceId: String,
    val isCalreRioPlay: Boolean,
    val isExport: Boolean,
    val isClipPlay: Boolean,
    private val onPlayEnd: () -> Unit
) : Thread() {

    /**
     * Time base shared by all channels: anchored on the first frame after a reset, and moved on by
     * the audio renderer.
     */
    class Clock {
        @Volatile private var firstTimeStamp = 0L
        @Volatile private var firstSystemTime = 0L
        @Volatile private var audioTimestamp = 0L

        /** 0 resets the clock, so the next frame anchors it again. */
        @Synchronized fun setFirstTimeStamp(ts: Long) {
            firstTimeStamp = ts
            firstSystemTime = SystemClock.elapsedRealtime()
            if (ts == 0L) audioTimestamp = 0
        }

        fun updateAudioTimestamp(ts: Long) {
            audioTimestamp = ts
        }

        /** Milliseconds until a frame stamped [ts] is due at [speed]. */
        @Synchronized fun delayFor(ts: Long, speed: Int): Long {
            val now = SystemClock.elapsedRealtime()
            if (firstTimeStamp == 0L) {
                firstTimeStamp = ts
                firstSystemTime = now
                return 0
            }
            if (audioTimestamp > 0 && speed == 1) return ts - audioTimestamp
            return (ts - firstTimeStamp) / maxOf(speed, 1) - (now - firstSystemTime)
        }
    }

    companion object {
        val clock = Clock()
        private const val TAG = "SyncClock"
        private const val MAX_WAIT_MS = 1000L
        private const val END_IDLE_MS = 5000L
    }

    private val frames = LinkedBlockingQueue<AvData>()
    @Volatile private var stopped = true
    @Volatile private var paused = false
    @Volatile private var speed = 1
    @Volatile private var voice = false
    private var startTs = 0L
    private var playType: VideoPlayType? = null
    private var mediaListener: PlayEndListener? = null

    fun enqueue(frame: AvData) {
        frames.put(frame)
    }

    fun setStopped(stop: Boolean) {
        stopped = stop
        if (stop) interrupt()
    }

    fun setPaused(pause: Boolean) {
        paused = pause
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun setVoice(start: Boolean) {
        voice = start
    }

    fun setStartTs(ts: Long) {
        startTs = ts
    }

    fun setPlayType(type: VideoPlayType) {
        playType = type
    }

    fun setMediaListener(listener: PlayEndListener?) {
        mediaListener = listener
    }

    fun release() {
        setStopped(true)
        frames.clear()
    }

    override fun run() {
        Log.i(TAG, "run ${dataSource.key} startTs=$startTs playType=$playType")
        var received = false
        try {
            while (!stopped) {
                val frame = frames.poll(END_IDLE_MS, TimeUnit.MILLISECONDS)
                if (frame == null) {
                    // A cloud recording that stops delivering frames has played to its end.
                    if (received && isCalreRioPlay) {
                        received = false
                        onPlayEnd()
                    }
                    continue
                }
                received = true
                while (paused && !stopped) sleep(10)
                val wait = clock.delayFor(frame.time_stamp, speed)
                if (wait > 0) sleep(minOf(wait, MAX_WAIT_MS))
                if (!stopped) dataSource.putAvData(frame)
            }
        } catch (e: InterruptedException) {
            Log.i(TAG, "stopped ${dataSource.key}")
        }
    }
}
