/*
 * Records one channel of doorbell video, with audio, into an H.265 file through
 * RecodeManagerWrapper. As an AV dispatcher observer, it buffers video from the latest key frame
 * and the audio that arrived since that key frame while it is not recording. After startRecording,
 * the first usable video frame flushes those buffers in timestamp order, and every later frame
 * goes straight to the recorder. stopRecording blocks until the recorder's stop listener answers,
 * and it rejects clips of 3000 or less in duration. Every state change goes through updateState to
 * stateCallback, and playStatus.isRecording is switched on and off along the way.
 */
package com.garviza.doorbell.model

import android.graphics.Bitmap
import android.net.Uri
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DoorbellAvDataDispatcher
import com.lanlevio.adapter.lemon.RecodeManagerWrapper
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.VoiceRecorder
import com.lanlevio.adapter.lemon.toPair
import com.velravik.sdk.device.bean.AvData
import com.velravik.ui.Media
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Arrays
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

class RecordingModel(
    val channel: Int,
    val playStatus: PlayStatus
) : DoorbellAvDataDispatcher.Observer2 {

    /**
     * Idle is only the initial value. Start is set by startRecording, Recording by the first video
     * frame written, Finishing by stopRecording, and Finish or ERROR by the stop listener.
     */
    enum class RecordState {
        Idle, Start, Recording, Finishing, ERROR, Finish
    }

    val logTag = "RecordingModel"
    /**
     * Before recording, this holds the latest key frame and the non-key frames after it. A new key
     * frame empties it first.
     */
    val videoQueue: Queue<AvData> = LinkedBlockingQueue()
    /**
     * Holds audio frames that arrive while not recording. It is cleared on each key frame, so only
     * audio since the buffered key frame is kept.
     */
    val pendingQueue: Queue<AvData> = LinkedBlockingQueue()
    var recorder: RecodeManagerWrapper = RecodeManagerWrapper()

    /**
     * Data of the most recent buffered key frame, handed to recorder.setBuffer when a recording
     * starts.
     */
    private var codecData: ByteArray? = null
    /**
     * A value of 0 means unset. It is filled from the first video frame handled while recording.
     */
    private var baseTimeStamp: Long = 0
    /**
     * The difference between video time stamps. stopRecording compares it against 3000.
     */
    var videoDuration: Long = 0
        private set
    var durationCallback: ((Long) -> Unit)? = null
    var filePath: String = ""
    var galleryId: String = ""
    /**
     * Reset at start and set true whenever audio reaches the recorder. A lone video write does not
     * set it.
     */
    var frameWritten = AtomicBoolean(false)

    val emptyBytes = ByteArray(0)
    /**
     * Guards the stopped handshake between stopRecording and the stop listener callbacks.
     */
    private val lock = Object()
    var stateCallback: ((RecordState) -> Unit)? = null
    @Volatile
    var state: RecordState = RecordState.Idle
        private set
    var thumbnail: Bitmap? = null
    var savedMedia: Pair<Media, Bitmap>? = null
        private set
    private var lastFrameTime = -1L
    @Volatile
    var recording = false
    /**
     * Resets the timing fields, passes the buffered key frame to the recorder and starts it. Only
     * after that does it set recording, so frames are never written before the recorder has
     * started. It always returns 0.
     */
    fun startRecording(
        filename: String,
        height: Int,
        width: Int,
        maxDurationInMs: Int,
        maxFileSizeInByte: Int,
        galleryId: String
    ): Int {
        this.galleryId = galleryId
        lastFrameTime = -1L
        firstFrameTime = -1L
        baseTimeStamp = 0
        frameWritten.set(false)
        File(filename)
        filePath = filename
        updateState(RecordState.Start)
        recorder.setBuffer(codecData)
        recorder.startH265Record(
            filePath,
            width,
            height,
            playStatus.videoPlayType,
            1,
            playStatus,
            galleryId,
        ) {
        }
        recording = true
        return 0
    }


    /**
     * Blocks the calling thread until onSuccess, onCancelled or onFail runs. If none of them ever
     * runs, it keeps waiting.
     */
    fun stopRecording(): Result<Pair<Uri, File>> {
        updateState(RecordState.Finishing)
        recording = false
        // onCancelled does not assign this, so a cancelled stop returns this IllegalStateException
        // failure.
        var uriFile: Result<Pair<Uri, File>> = Result.failure(IllegalStateException())
        var stopped = false
        recorder.stopRecording(object : VoiceRecorder.RecordStopListener {
            override fun onSuccess(uri: Uri, file: File) {
                // With a duration of 2500, the file is deleted and a
                // TooShortVideoDurationException is returned. A duration of 3001 is kept.
                if (videoDuration <= 3000) {
                    Log.d(
                        logTag,
                        "stopRecord:channel $channel videoDuration $videoDuration"
                    )
                    File(filePath).delete()
                    //录制时间太短，视为录制失败，删除之前保存的视频文件
                    updateState(RecordState.ERROR)
                    uriFile = Result.failure(TooShortVideoDurationException("record videoDuration is too short"))
                } else {
                    // savedMedia is set only when a thumbnail was provided. Otherwise it keeps its
                    // earlier value.
                    val localThumbnail = thumbnail
                    if (localThumbnail != null) {
                        savedMedia =
                            SyviRiaHelper.createMedia(
                                BaseApplication.mContext, uri, file.name
                            ) toPair localThumbnail
                    }
                    Log.d(
                        logTag,
                        "stopRecord:channel $channel videoDuration $videoDuration"
                    )
                    uriFile = Result.success(uri toPair file)
                    updateState(RecordState.Finish)
                }
                //唤醒 stopRecording 中等待结果的线程
                synchronized(lock) {
                    stopped = true
                    lock.notify()
                }
                playStatus.isRecording = false
            }

            // Unlike the other callbacks, this one leaves playStatus.isRecording untouched.
            override fun onCancelled() {
                updateState(RecordState.ERROR)
                synchronized(lock) {
                    stopped = true
                    lock.notify()
                }
            }

            override fun onFail(path: String?, message: String?) {
                playStatus.isRecording = false
                Log.d(
                    logTag,
                    "stopRecord:channel $channel videoDuration path = $path"
                )
                uriFile = Result.failure(Throwable("stopRecord $message"))
                updateState(RecordState.ERROR)
                synchronized(lock) {
                    stopped = true
                    lock.notify()
                }
            }
        })
        synchronized(lock){
            // The loop covers a notify that happens before wait is reached, because stopped is
            // already true then, and it also covers spurious wakeups.
            while (!stopped) lock.wait()
        }
        return uriFile
    }

    private fun updateState(state: RecordState) {
        this.state = state
        stateCallback?.invoke(state)
    }

    /**
     * Runs the blocking stopRecording on an RxJava IO worker and disposes the worker after the
     * callback returns.
     */
    fun stopRecordingAsync(callback:(Result<Pair<Uri, File>>)->Unit){
        val scheduler = Schedulers.io().createWorker()
        scheduler.schedule {
            val stopRecording = stopRecording()
            callback(stopRecording)
            scheduler.dispose()
        }
    }

    class TooShortVideoDurationException(msg: String) : Exception(msg)

    override fun onAudioData(avData: AvData) {

        /**
         * Audio is not filtered by channel here, unlike video.
         */
        if (!recording) {
            pendingQueue.add(avData)
        } else {
            // While recording, audio is dropped until a video frame has set firstFrameTime.
            if (firstFrameTime < 0) return
            recorder.putAudioData(avData)
            frameWritten.set(true)
        }
    }

    private var firstFrameTime = -1L
    override fun onVideoData(avData: AvData) {
        // Frames from other channels are ignored.
        if (avData.ch_no != channel) return
        // This is true when nothing is buffered and no frame has been written yet. Such a frame
        // then goes through the buffering branch, so a recording can begin only from a key frame.
        val waitForKeyFrame = videoQueue.isEmpty() && firstFrameTime < 0
        if (recording && !waitForKeyFrame) {
            // baseTimeStamp comes from the current frame, while firstFrameTime comes from the
            // flushed queue head. For example, with a queued key frame at 1000 and a current frame
            // at 1040, a later frame at 4040 gives 3000 when durationFromStart is true and 3040
            // otherwise.
            if (baseTimeStamp <= 0) {
                baseTimeStamp = avData.time_stamp
            }
            // This runs on every recorded frame but does nothing once both queues are empty.
            flushPendingFrames()
            if (firstFrameTime < 0) {
                firstFrameTime = avData.time_stamp
            }
            if (state != RecordState.Recording) {
                updateState(RecordState.Recording)
                playStatus.isRecording = true
            }
            recorder.putVideoData(avData)
            videoDuration = if (durationFromStart) {
                avData.time_stamp - baseTimeStamp
            } else {
                avData.time_stamp - firstFrameTime
            }
            // The duration callback fires only for channel 1.
            if (avData.ch_no == 1) {
                durationCallback?.invoke(videoDuration)
            }
        } else {
            if (avData.key_frame == 1) {
                videoQueue.clear()

                pendingQueue.clear()//清空音频队列
                codecData = avData.data
                videoQueue.add(avData)
            } else if (videoQueue.isNotEmpty()) {
                videoQueue.add(avData)
            }
        }
    }

    var durationFromStart: Boolean = true

    /**
     * Builds extra data by scanning bs for 4-byte start codes. After a start code whose following
     * NAL byte is one of the four listed values, it writes a start code and copies the bytes that
     * follow up to the next start code. All other NAL units are skipped. It reuses the shared
     * VoiceRecorder.hevcBuffer after resetting it, and it returns null for null or empty input.
     */
    fun copyHevcExtraData(bs: ByteArray?): ByteArray? {
        var ret: ByteArray? = null
        if (bs != null && bs.isNotEmpty()) {
            VoiceRecorder.hevcBuffer.reset()
            val len: Int = bs.size
            var i: Int
            i = 0
            var copySps: Int = 0
            // Start codes are matched only before len - 4, which keeps bs[i + 4] in range.
            while (i < len) {
                val header =
                    Arrays.copyOfRange(bs, i, i + 4)
                if (i < len - 4 && Arrays.equals(header, VoiceRecorder.hevcStartCode)) {
                    val nal: Byte = bs[i + 4]
                    // VPS、SPS、PPS 及前缀 SEI 的 NAL 头字节
                    copySps =
                        if (nal.toInt() == 64 || nal.toInt() == 66 || nal.toInt() == 68 || nal.toInt() == 78) 1 else 0
                    if (copySps != 0) {
                        VoiceRecorder.hevcBuffer.apply {
                            write(0)
                            write(0)
                            write(0)
                            write(1)
                        }
                    }
                    // Skips the start code. The NAL header byte after it is copied by the else
                    // branch when copySps is set.
                    i += 4
                } else {
                    if (copySps != 0) {
                        VoiceRecorder.hevcBuffer.write(bs[i].toInt())
                    }
                    i++
                }
            }
            ret = VoiceRecorder.hevcBuffer.toByteArray()
        } else {
            Log.e("IRecodeManager", "copyHevcExtraData, byte array data is empty")
        }
        return ret
    }

    /**
     * Each pass takes one video frame and one audio frame and writes the earlier time stamp first,
     * with audio first on a tie. For example, video at 1000 and audio at 1020 writes the video
     * first. Once one queue runs out, the rest of the other is written alone.
     */
    private fun flushPendingFrames() {
        while (!videoQueue.isEmpty() || !pendingQueue.isEmpty()) {
            val videoData = videoQueue.poll()
            val pendingData = pendingQueue.poll()

            if (videoData !== null) {
                if (firstFrameTime < 0) {
                    firstFrameTime = videoData.time_stamp
                }
            }
            if (pendingData != null && videoData != null) {
                if (pendingData.time_stamp > videoData.time_stamp) {
                    recorder.putVideoData(videoData)
                    recorder.putAudioData(pendingData)
                } else {
                    recorder.putAudioData(pendingData)
                    recorder.putVideoData(videoData)
                }
                frameWritten.set(true)
            } else if (pendingData != null) {
                recorder.putAudioData(pendingData)
                frameWritten.set(true)
            } else if (videoData != null) {
                recorder.putVideoData(videoData)
            }
        }
    }
}
