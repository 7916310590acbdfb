package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.view.Surface
import com.garviza.libplayer3.renderer.GLESRenderer
import com.velravik.sdk.device.bean.AvData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One channel of a doorbell stream: takes that channel's video frames from the dispatcher,
 * decodes them with the player3 codecs and draws them on the channel's surface.
 */
class ChannelView(private val channelIndex: Int) : Player3CoreImpl(), DoorbellAvDataDispatcher.Observer2 {

    private val initialized = AtomicBoolean(false)
    private var live = false
    private var paused = false
    private var firstTimestamp = -1L
    private var lastSecond = -1
    private var positionListener: ((Int) -> Unit)? = null
    private var viewport = doubleArrayOf(0.5, 0.5, 1.0, 1.0)

    fun getChannelIndex() = channelIndex

    fun getInitialized() = initialized

    fun setLive(live: Boolean) {
        this.live = live
    }

    /** Called with the play position in seconds from the stream's first frame, once a second. */
    fun setOnPositionListener(listener: (Int) -> Unit) {
        positionListener = listener
    }

    fun initialize() {
        prepareCoreIfNull()
        initialized.set(true)
    }

    fun setSurface(surface: Surface) {
        val newRenderer = GLESRenderer(surface)
        newRenderer.updateViewPortPercentage(viewport[0], viewport[1], viewport[2], viewport[3])
        setRendererCore(newRenderer)
    }

    /** Shows the part [left, right] x [top, bottom] (fractions of the picture) in the whole view. */
    fun setViewport(left: Double, top: Double, right: Double, bottom: Double) {
        viewport = doubleArrayOf((left + right) / 2, (top + bottom) / 2, 1 / (right - left), 1 / (bottom - top))
        renderer?.updateViewPortPercentage(viewport[0], viewport[1], viewport[2], viewport[3])
    }

    override fun onVideoData(avData: AvData) {
        if (avData.ch_no != channelIndex || paused) return
        // The position counts from the stream's first frame, also where it came before the view could decode it.
        if (!live && firstTimestamp < 0) firstTimestamp = avData.time_stamp
        if (!initialized.get()) return
        val data = avData.data ?: return
        decodeSample(data, avData.data_code.intVal(), data.size, avData.time_stamp)
        if (live) return
        val second = ((avData.time_stamp - firstTimestamp) / 1000).toInt()
        if (second != lastSecond) {
            lastSecond = second
            positionListener?.invoke(second)
        }
    }

    override fun onAudioData(avData: AvData) = Unit

    fun pause() {
        paused = true
        setPaused(true)
    }

    /** Ends the current stream: the next frames start a new decoder and a new position count. */
    fun stop() {
        paused = false
        setPaused(false)
        firstTimestamp = -1L
        lastSecond = -1
        if (initialized.get()) {
            releaseCore()
            prepareCore()
        }
    }

    fun clear() {
        renderer?.clearSurface()
    }

    fun release() {
        initialized.set(false)
        releaseCore()
        releaseRendererCore()
    }

    fun getSnapshot(): Bitmap? = getLatestBitmap()
}
