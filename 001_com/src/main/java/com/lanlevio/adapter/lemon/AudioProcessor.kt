package com.lanlevio.adapter.lemon

import com.garviza.libplayer3.audio.HowlingSuppression
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Cuts received 16-bit PCM into 10 ms frames (160 samples), runs each through noise suppression and
 * gain control and then howling suppression (each only when the [SourceProvider] has one) and
 * hands it to the [Player]. Bytes that do not fill a frame wait for the next call.
 */
class AudioProcessor(private val source: SourceProvider, private val player: Player) {

    interface SourceProvider {
        val howlingSuppression: HowlingSuppression?
        val codecInfo: NsAgcProcessor?
    }

    interface Player {
        fun allocateFrame(timestamp: Long): ShortArray
        fun enqueue(frame: ShortArray?)
    }

    private val frame = ByteArray(FRAME_SAMPLES * 2)
    private var filled = 0

    @Synchronized
    fun process(data: ByteArray?, offset: Int) {
        if (data == null) return
        var pos = offset
        while (pos < data.size) {
            val len = minOf(frame.size - filled, data.size - pos)
            System.arraycopy(data, pos, frame, filled, len)
            filled += len
            pos += len
            if (filled == frame.size) {
                filled = 0
                processFrame()
            }
        }
    }

    /** Drops a partly filled frame, so the next stream starts on a frame boundary. */
    @Synchronized
    fun reset() {
        filled = 0
    }

    private fun processFrame() {
        var samples = ShortArray(FRAME_SAMPLES)
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        source.codecInfo?.let { samples = it.process(samples) }
        source.howlingSuppression?.let {
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples)
            it.processBytes(frame)
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        }
        val out = player.allocateFrame(System.currentTimeMillis())
        System.arraycopy(samples, 0, out, 0, minOf(out.size, samples.size))
        player.enqueue(out)
    }

    companion object {
        const val FRAME_SAMPLES = 160
    }
}
