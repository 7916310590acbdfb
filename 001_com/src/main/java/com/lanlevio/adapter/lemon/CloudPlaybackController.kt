/*
 * Plays back a recorded clip described by a push message and forwards its frames to
 * dataSyncThread. setClipPlayback stores the message and start offset, and startPlayback then runs
 * on a Schedulers.io worker, where it closes any earlier AndroidStreamFlow and prepares a new one
 * from a StreamSource built out of that message. Each frame the flow delivers is copied out of its
 * ByteBuffer, tagged as audio or video by its codec, wrapped in AvData and dispatched under its
 * channel number. setClipPlayback must run before startPlayback, because startPlayback
 * dereferences the stored message with !!.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Build
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.cloud.BaseCloudTask
import com.garviza.oasis.android.AndroidStreamFlow
import com.garviza.oasis.android.StreamSource
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.ByteBuffer

class CloudPlaybackController(
    val context: Context,
    val deviceId: String,
    val playType: VideoPlayType,
    private val channels: Array<Int>,
    val dataSyncThread: DataSyncThread?,
    val listener: OnCalreRioPlaybackStateListener,
    private val onRequestServerListener: BaseCloudTask.RequestServerListener
) : PlayEndListener() {
    /**
     * Read and replaced only inside synchronized(this) in startPlayback, which locks the
     * controller because the lambda's this is the enclosing instance.
     */
    private var streamFlow: AndroidStreamFlow? = null
    /**
     * Passed to prepareSource as an Int, so it must fit in 32 bits.
     */
    private var clipStartTime = 0L
    private var pushMsg: PushMsg? = null
    override fun getVideoPlayType(): VideoPlayType = TODO("Not yet implemented")
    override fun startPlayback() {
        // Each call gets its own worker, and the task disposes that worker once the flow has been
        // swapped.
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            // The lock makes the close and the replace happen as one step, so overlapping calls
            // cannot leave two live flows stored.
            synchronized(this) {
                streamFlow?.close()
                val flow = AndroidStreamFlow(dataListener)
                // Throws if setClipPlayback has not stored a message yet.
                flow.prepareSource(createSource(deviceId, pushMsg!!), clipStartTime.toInt())
                streamFlow = flow
            }
            worker.dispose()
        }
    }

    private fun createSource(deviceId: String, msg: PushMsg): StreamSource {
        Log.d(
            TAG,
            "createSourceFromPushMessage: $msg"
        )
        val streamSource: StreamSource
        // A message with linked channels is prepared as a double CVR alarm; otherwise
        // prepareCvrAlarm is called with a fixed argument of 1, and both paths key the source on
        // the message's createTime.
        if (msg.linkedNum > 0) {
            Log.e(
                TAG,
                "createSourceFromPushMessage, have linked channel"
            )
            streamSource = StreamSource()
            streamSource.prepareDoubleCvrAlarm(
                deviceId,
                msg.createTime
            )
        } else {
            Log.e(
                TAG,
                "createSourceFromPushMessage, no linked channel"
            )
            streamSource = StreamSource()
            streamSource.prepareCvrAlarm(deviceId, 1, msg.createTime)
        }
        return streamSource
    }

    override fun onRecordEvent(eventId: Int, key: String, errId: Long) {
        TODO("Not yet implemented")
    }

    override fun stop() {
        TODO("Not yet implemented")
    }

    override fun pause() {
        TODO("Not yet implemented")
    }

    override fun resume() {
        TODO("Not yet implemented")
    }

    override fun release() {
        TODO("Not yet implemented")
    }

    /**
     * This only stores the values; nothing plays until startPlayback reads them.
     */
    fun setClipPlayback(pushMsg: PushMsg, startTime: Long) {
        Log.d(TAG, "setClipPlay: $pushMsg $startTime")
        this.pushMsg = pushMsg
        clipStartTime = startTime
    }

    /**
     * The getter builds a new listener object on every access; startPlayback reads it once for
     * each flow it creates.
     */
    private val dataListener
        get() = object : AndroidStreamFlow.DataListener {
            override fun onStateChange(state: AndroidStreamFlow.State) {}
            override fun onDataReceived(
                buffer: ByteBuffer,
                dataCode: Int,
                relativePts: Long,
                absoluteTime: Long,
                keyFrame: Int,
                channel: Int,
                flags: Int,
                streamTotalLen: Long
            ): Int {
                // Copies exactly the readable bytes, which moves the buffer's position up to its
                // limit.
                val remaining = buffer.remaining()
                val byteArray = ByteArray(remaining)
                buffer.get(byteArray)
                val result = run {
                    // G711A, AAC and PCM are treated as audio, and every other code, unknown ones
                    // included, is sent as video.
                    if (dataCode == DataCode.G711A.intVal() || dataCode == DataCode.AAC.intVal() || dataCode == DataCode.PCM.intVal()) {
                        DataType.AUDIO_DATA to MsgType.audio_stream
                    } else {
                        DataType.VIDEO_DATA to MsgType.video_stream
                    }
                }
                val dtType = result.first
                val msgType = result.second
                val data = AvData().apply {
                    type = dataCode
                    data = byteArray
                    ch_no = channel
                    deviceId = this@CloudPlaybackController.deviceId
                    key_frame = keyFrame
                    data_type = dtType
                    // Samples the shared playback speed at the moment each frame arrives.
                    frameGap = SpeedTracker.getInstance().speed
                    size = remaining
                    this.time_stamp = relativePts
                    utc_time_stamp = absoluteTime
                    data_code = DataCode.getDataCode(dataCode)
                }
                // When dataSyncThread is null the frame is copied and then dropped.
                dataSyncThread?.dispatchData(
                    channel.toString(),
                    this@CloudPlaybackController.deviceId,
                    msgType,
                    data
                )
                // Returns 0 for every frame, whatever happened to it.
                return 0
            }
        }

    companion object {

        // Log tag, cut to 23 characters below API 24
        private val TAG: String
            get() {
                return if (!CloudPlaybackController::class.javaClass.isAnonymousClass) {
                    val name = CloudPlaybackController::class.java.simpleName
                    // Keeps the leading 23 characters of the simple name.
                    if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(0, 23) else name
                } else {
                    val name = CloudPlaybackController::class.java.name
                    // Keeps the trailing 23 characters of the full name, so a 30-character name
                    // keeps characters 7 through 29.
                    if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
                }
            }
    }
}
