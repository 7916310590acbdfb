package com.lanlevio.adapter.lemon

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.garviza.common.player.StreamPlayerDataSource
import java.util.concurrent.TimeUnit

/**
 * Plays the PCM audio frames queued in a StreamPlayerDataSource on an AudioTrack, on its own thread.
 */
class AudioOutput(private val sampleRate: Int = 8000) {
    private var source: StreamPlayerDataSource? = null
    private var track: AudioTrack? = null
    private var thread: Thread? = null

    @Volatile
    private var muted = false

    /** True while frames are played (not muted). */
    val isEnabled: Boolean
        get() = !muted

    fun attach(dataSource: StreamPlayerDataSource) {
        source = dataSource
    }

    fun setMuted(mute: Boolean) {
        muted = mute
        track?.setVolume(if (mute) 0f else 1f)
    }

    @Synchronized
    fun start() {
        if (thread != null) return
        val size = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val t = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM)
        t.setVolume(if (muted) 0f else 1f)
        t.play()
        track = t
        thread = Thread {
            while (!Thread.currentThread().isInterrupted) {
                val data = try {
                    source?.pollAudio(100, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    break
                }
                data?.data?.let { t.write(it, 0, it.size) }
            }
        }.also { it.start() }
    }

    @Synchronized
    fun stop() {
        thread?.interrupt()
        thread = null
        track?.let {
            it.stop()
            it.release()
        }
        track = null
    }

    fun close() {
        stop()
        source = null
    }
}
