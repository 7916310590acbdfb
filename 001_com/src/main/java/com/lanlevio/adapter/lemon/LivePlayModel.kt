/*
 * Drives a live stream for one device. When players finish preparing, it either starts playback
 * or, if authentication has not passed, parks the start in onStop. startPlayback runs
 * pendingAction, checks the network, closes any previous AndroidStreamFlow and opens a new one
 * whose source is prepared on an IO worker. The flow calls back onDataReceived, which copies each
 * buffer into an AvData tagged audio or video and hands it to listeners keyed by deviceId or
 * deviceId_channel. Channel listeners receive nothing until a key frame arrives, and that key
 * frame also stamps the first-frame time once.
 */
package com.lanlevio.adapter.lemon

import com.garviza.libcore.timecatcher.TimeConsumeCatcher
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.AndroidStreamFlow
import com.garviza.oasis.android.StreamSource
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.controller.TrafficMonitorHelper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

internal class LivePlayModel(context: Context, var deviceId: String) : BaseVideoPlayModel(context),
    AndroidStreamFlow.DataListener {

    companion object {
        /**
         * Shared by every LivePlayModel through the companion; read when players finish preparing
         * to choose between starting now and deferring.
         */
        var authPassed = AtomicBoolean(false)

        /**
         * Runs on the IO worker: prepares the flow with a freshly built source, then disposes the
         * one-shot worker that ran it.
         */
        private inline fun prepareSourceAndDispose(
            androidFlow: AndroidStreamFlow,
            model: LivePlayModel,
            worker: Scheduler.Worker
        ) {
            androidFlow.prepareSource(model.createStreamSource(), -1)
            worker.dispose()
        }
    }

    var trafficMonitor: TrafficMonitorHelper? = null

    /**
     * startPlayback closes the previous flow before replacing it here.
     */
    private var streamFlow: AndroidStreamFlow? = null
    var loading: ObservableBoolean = ObservableBoolean(false)
    var onReady: () -> Unit = {}
    /**
     * Wall-clock time and pts of the first key frame seen by a channel listener; set only while
     * firstFrameTime is still 0.
     */
    var firstFrameTime: Long = 0
    var firstFramePts: Long = 0
    /**
     * Invoked at the start of every startPlayback, before the network check, so it runs even when
     * playback then stops early.
     */
    var pendingAction: (() -> Unit)? = null

    /**
     * When true, startPlayback takes the product default bitrate instead of the stored per-device
     * VIDEO_CONFIG.
     */
    var useDefaultQuality = false

    var onStop: (() -> Unit)? = null


    /**
     * Reads VIDEO_CONFIG stored under the SHA-256 hex of deviceId, falling back to the product
     * default bitrate. Double-channel products get a double-live source with 80 when the config is
     * 3 and 120 otherwise, so config 2 gives 120. Other products get a single live source with the
     * config passed through unchanged.
     */
    fun createStreamSource(): StreamSource {
        val doubleDev = ProductFeature.get().isDoubleDev
        val videoConfig = AppPrefsUtil.getInt2(
            "VIDEO_CONFIG",
            Sha256Util.sha256Hex(deviceId),
            ProductFeature.get().defBitrate
        )
        Log.d(LivePlayModel::class.java.simpleName, "createLiveSource: $videoConfig")
        return if (doubleDev) {
            Log.e(this::class.java.simpleName, "createLiveSource, have linked channel")
            StreamSource().apply {
                prepareDoubleLive(deviceId, if (videoConfig == 3) 80 else 120)
            }
        } else {
            Log.e(this::class.java.simpleName, "createLiveSource, no linked channel")
            StreamSource().apply { prepareLive(deviceId, 1, videoConfig, true) }
        }
    }

    override public fun setup() {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun createPlayerBuilder(): PlayersWrapper.PrepareListener {
        return object : PlayersWrapper.PrepareListener {
            override fun onAllPrepared() {
                Log.d(this::class.java.simpleName, "onAllAvailable isAuthenticationPass=$authPassed")
                // The deferred action sets onStop to null before starting, so a later read of
                // onStop finds nothing to run again.
                if (!authPassed.get()) {
                    // Start playback only once authentication has passed
                    onStop = {
                        onStop = null
                        Log.i(this::class.java.simpleName, "firstResumeAction invoke")
                        startPlayback()
                    }
                } else {
                    Log.d(this::class.java.simpleName, "onAllAvailable: ")
                    startPlayback()
                }
            }
        }
    }

    fun startPlayback() {
        pendingAction?.invoke()
        val netCheck = NetworkChecker.instance
            .checkDevice(context, deviceId)
        Log.i(
            this::class.java.simpleName,
            "onAllAvailable() to start live netCheck = $netCheck"
        )
        // With no reachable device it returns before touching players or the stream flow, leaving
        // any current flow as it was.
        if (!netCheck) return
        val quality =
            if (useDefaultQuality) {
                ProductFeature.get().defBitrate
            } else {
                AppPrefsUtil.getInt2(
                    "VIDEO_CONFIG",
                    Sha256Util.sha256Hex(deviceId),
                    ProductFeature.get().defBitrate
                )
            }
        refreshPlayers()
        Log.i(
            this::class.java.simpleName,
            "onAllAvailable() quality = $quality"
        )

        // Each call closes the previous flow before a new one takes its place in streamFlow.
        streamFlow?.close()
        streamFlow = AndroidStreamFlow(this).also {
            val io = Schedulers.io()
            val worker = io.createWorker()
            // Source preparation runs off the caller's thread; the new flow is already stored in
            // streamFlow before its source is prepared.
            worker.schedule {
                prepareSourceAndDispose(it, this, worker)
            }
        }
    }

    override fun onStateChange(state: AndroidStreamFlow.State) {

    }

    override fun onDataReceived(
        buffer: ByteBuffer,
        type: Int,
        relativePts: Long,
        absoluteTime: Long,
        keyFrame: Int,
        channel: Int,
        flags: Int,
        streamTotalLen: Long
    ): Int {
        // Copying the remaining bytes advances the buffer's position to its limit; traffic stats
        // use the size of this copy.
        val data = ByteArray(buffer.remaining())
        val dataSize = data.size.toLong()
        buffer.get(data)
        // G711A, AAC and PCM codes count as audio; any other type code, known or not, is treated
        // as video.
        val (dataType, messageType) = if (type == DataCode.G711A.intVal() ||
            type == DataCode.AAC.intVal() ||
            type == DataCode.PCM.intVal()
        ) {
            DataType.AUDIO_DATA to MsgType.audio_stream
        } else {
            DataType.VIDEO_DATA to MsgType.video_stream
        }
        val avData = AvData().apply {
            setData_type(dataType)
            setFrameGap(SpeedTracker.getInstance().speed)

            setData_code(DataCode.getDataCode(type))
            setType(type)
            setTime_stamp(relativePts)
            setUtc_time_stamp(absoluteTime)
            setKey_frame(keyFrame)
            setCh_no(channel)
            setData(data)
            setSize(data.size)
            setDeviceId(this@LivePlayModel.deviceId)
        }

        // A listener keyed by deviceId gets every frame, and one keyed deviceId_channel gets only
        // frames of that channel; for device abc, a frame on channel 1 matches key abc_1.
        // Listeners with any other key get nothing and add no traffic stat.
        listeners.forEach {
            when (it.key) {
                deviceId -> {
                    it.sendData(avData)
                    trafficMonitor?.addTrafficStat(System.currentTimeMillis(), dataSize)
                }

                "${deviceId}_${avData.ch_no}" -> {
                    trafficMonitor?.addTrafficStat(
                        System.currentTimeMillis(),
                        dataSize
                    )
                    // A channel listener stays muted until a frame with key_frame == 1, so its
                    // output begins on a key frame; after that every frame passes.
                    if (!it.playing) {
                        if (avData.key_frame == 1) {
                            TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "首帧到达")

                            // Only the first key frame across all channel listeners of this model
                            // sets these, since later ones find firstFrameTime non-zero.
                            if (firstFrameTime == 0L) {
                                firstFrameTime = System.currentTimeMillis()
                                firstFramePts = avData.time_stamp
                            }
                            it.playing = true
                            it.sendData(avData)

                            dispatchData(it, avData)
                        } else {
                            // This skips only this listener, so the remaining listeners still
                            // see this frame.
                            return@forEach
                        }
                    } else {
                        it.sendData(avData)
                        dispatchData(it, avData)
                    }
                }
            }
        }
        // Always reports 0 to the flow, whatever was dispatched.
        return 0
    }
}
