/*
 * Plays audio for one selected stream from the doorbell dispatcher. Accepted audio packets go to
 * an AudioProcessor that was built with an AudioTrackPlayer. The player hands out 160-sample
 * frames and queues the frames given to enqueue. A background thread writes those frames to a 16
 * kHz mono 16-bit AudioTrack. Sound starts only after setMuted(false), which starts the thread and
 * builds the track. switchStream empties the queue, then resets the processor.
 */
package com.lanlevio.adapter.lemon

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.audio.HowlingSuppression
import com.velravik.sdk.device.bean.AvData
import java.io.Closeable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

@Suppress("DuplicatedCode")
class DoorbellAudioProcessor : DoorbellAvDataDispatcher.Observer2 {
    private val sourceProvider = NullAudioSource()
    private val player = AudioTrackPlayer()
    private val processor = AudioProcessor(sourceProvider, player)
    /**
     * This starts at 0, so packets are ignored until switchStream selects a stream, unless a
     * packet carries id 0.
     */
    private var streamId = 0L

    override fun onVideoData(avData: AvData) = Unit

    override fun onAudioData(avData: AvData) {
        // Packets marked skipRender, packets with ch_no 2 and packets from other streams are all
        // ignored.
        if (avData.skipRender) return
        if (avData.ch_no == 2) return
        if (avData.streamId == streamId) {
            processor.process(avData.data, 0)
        }
    }

    fun switchStream(newStreamId: Long) {
        if (streamId == newStreamId) return
        Log.d(TAG, "reInit: origin streamId=" + streamId + ", new streamId=" + newStreamId)
        streamId = newStreamId
        // Frames queued for the old stream are dropped before the reset, so none of them play
        // after the switch.
        stopPlayback()
        processor.reset()
    }

    fun stopPlayback() {
        player.clearQueue()
    }

    /**
     * This is true until setMuted(false) first runs, because enabled starts as false.
     */
    val isDisabled: Boolean
        get() = !player.isEnabled

    fun release() {
        player.close()
    }

    fun setMuted(mute: Boolean) {
        // Unmuting starts the thread and creates the track if needed. Muting only clears the flag,
        // so the thread keeps polling and throws frames away.
        player.isEnabled = !mute
    }

    private class AudioTrackPlayer : Closeable, AudioProcessor.Player {
        @Volatile
        private var stopped = false
        private var track: AudioTrack? = null

        // 为 true 时才把队列中的数据写入 AudioTrack
        private var enabled = false

        /**
         * The thread is started by the first isEnabled = true, not by the constructor.
         */
        private val thread = Thread { playLoop() }

        var isEnabled: Boolean
            get() = enabled
            set(value) {
                enabled = value
                if (value) {
                    if (!thread.isAlive) {
                        thread.start()
                    }
                    // Each enable tries again to create the track if an earlier attempt returned
                    // null.
                    if (track == null) {
                        track = createTrack()
                    }
                }
            }

        private fun playLoop() {
            while (true) {
                if (stopped) break
                try {
                    // The one-second poll timeout lets the loop check stopped at least once a
                    // second, even when no data arrives.
                    val buf = queue.poll(1, TimeUnit.SECONDS) ?: continue
                    if (stopped) break // stopped
                    // While disabled, the frame has already been taken from the queue, so it is
                    // lost rather than kept.
                    if (isEnabled) {
                        val bytes = toBytes(buf)
                        // This takes the same lock as close(), so the track cannot be released
                        // during a write. A null track gives null, and nothing is logged.
                        val ret = synchronized(this@AudioTrackPlayer) {
                            track?.write(bytes, 0, bytes.size)
                        }
                        if (null != ret && ret != bytes.size) {
                            Log.w(
                                TAG,
                                "lost some data, expect " + bytes.size + " bytes, actual return " + ret
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "audio play thread exception", e)
                }
            }
            Log.w(TAG, "audio play thread stopped")
        }

        /**
         * Each sample becomes two bytes, low byte first. For example, 160 samples give 320 bytes.
         */
        private fun toBytes(buf: ShortArray): ByteArray {
            val bytes = ByteArray(buf.size * 2)
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .put(buf)
            return bytes
        }

        private val queue = LinkedBlockingQueue<ShortArray>()

        fun clearQueue() {
            queue.clear()
        }

        override fun allocateFrame(timestamp: Long): ShortArray {
            // At the track's 16000 Hz mono rate, 160 samples are 10 ms of audio.
            return ShortArray(160)
        }

        override fun enqueue(frame: ShortArray?) {
            if (frame == null) return
            // Frames that arrive before the thread starts, or after it ends, are dropped.
            if (!thread.isAlive) return
            // Once more than 20 frames are waiting, new frames are refused, so the backlog stays
            // near 21 frames, about 210 ms.
            if (queue.size > 20) {
                Log.w(TAG, "producerPut -> long bufferQueue " + queue.size)
                return
            }
            queue.put(frame)
        }

        override fun close() {
            // The flag makes the loop exit at its next check. The release runs under the same lock
            // as write.
            stopped = true
            synchronized(this) {
                track?.release()
                track = null
            }
        }

        private fun createTrack(): AudioTrack? {
            // setup audio device
            val bufferSize = AudioTrack.getMinBufferSize(
                16000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
            )
            // The buffer is six times the platform minimum for this format.
            val track = AudioTrack(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
                AudioFormat.Builder()
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setSampleRate(16000)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build(),
                6 * bufferSize,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )
            // When creation fails the track is released and null is returned, and the player stays
            // silent until a later enable.
            if (track.state != AudioTrack.STATE_INITIALIZED) {
                track.release()
                return null
            }
            track.play()
            return track
        }
    }

    /**
     * fake source
     */
    private class NullAudioSource : AudioProcessor.SourceProvider {
        /**
         * Both getters return null, so the processor gets no howling suppression and no
         * NsAgcProcessor.
         */
        override val howlingSuppression: HowlingSuppression?
            get() = null

        override val codecInfo: NsAgcProcessor?
            get() = null
    }

    companion object {
        @JvmStatic
        val TAG: String = "doorbell/AudioProcessor"
    }
}
