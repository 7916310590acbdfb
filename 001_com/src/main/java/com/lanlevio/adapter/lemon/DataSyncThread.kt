/*
 * Merges frames from several playback channels into one timed stream. dispatchData sorts incoming
 * frames into per-channel queues, and once every registered channel has an accepted first key
 * frame, it picks one channel as the audio and progress reference. The run loop then drains the
 * queue heads, sending the reference channel's audio to audioRender and each channel's video to
 * its own SyncClock. A channel's frames are kept only after registerQueue has been called for it,
 * and syncing can begin only after start, because released starts true. release stops every worker
 * and empties all queues and maps, so channels must be registered again afterwards.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * @description 音视频同步的方案
 */
class DataSyncThread(
    val dataSources: List<IpcPlaybackSource>, //多路音视频数据源列表
    val deviceId: String,
    val startTs: Long,
    val isCalreRioPlay: Boolean,
    val isClipPlay: Boolean,
    val isExport: Boolean = false) : Thread() {

    var playDisposable: Disposable? = null
    var currentAudioKey: String? = null//正在播放的音频通道的key
    var progressListener: ProgressListener? = null
    private var mediaListener: PlayEndListener? = null
    val logTag = "DataSyncThread"

    /**
     * One queue per channel key, created only by registerQueue; the safe calls in dispatchData
     * drop frames for a key that has no queue.
     */
    private val bufferQueues = ConcurrentHashMap<String, BlockingQueue<AvData>>()

    /**
     * Starts true, so dispatchData never starts syncing and run exits at once until start sets it
     * false.
     */
    var released = true
    /**
     * Sync begins only when every value here is true; registerQueue adds each key as false.
     */
    private val audioReady = mutableMapOf<String, Boolean>()//记录哪些通道已收到第一个关键帧
    private val firstFrameTimestamps = mutableMapOf<String, Long>()//记录各通道第一个关键帧的时间戳
    private val syncStarted = AtomicBoolean(false)

    var players: HashMap<String, SyncClock> = hashMapOf()

    var audioRender: AudioPlayThread2 = AudioPlayThread2()

    init {
        for (dataSource in dataSources) {
            // Each source gets its own SyncClock under its key; the trailing lambda runs when that
            // clock reports the end of playback.
            players[dataSource.key] = SyncClock(
                dataSource.bufferSize,
                dataSource,
                deviceId,
                isCalreRioPlay,
                isExport,
                isClipPlay
            ) {
                Log.d(logTag, "play end isClipPlay=${isClipPlay}")
                //云录像剪辑播放，全部播放完成不销毁
                if (!isClipPlay || isCalreRioPlay) {
                    // Runs for every playback except a clip play where isCalreRioPlay is false.
                    release()
                    // The listener and the shared play status are updated only after release has
                    // stopped all workers.
                    mediaListener?.onPlayEnd()
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus = PlayStatus.VideoStatus.Play_End
                }
            }
        }
    }

    /**
     * 每次接收到一帧数据，分配到对应通道的缓冲队列
     */
    fun dispatchData(deviceId: String?, vendor: String?, msgType: MsgType?, data: AvData) {
        val key = "${data.deviceId}_${data.ch_no}"
        if (data.data_type == DataType.VIDEO_DATA) {
            if (!syncStarted.get()) {
                // Before sync, a channel's queue can only start with a key frame; once the queue
                // is non-empty, later frames are accepted.
                if (!bufferQueues[key].isNullOrEmpty() || data.key_frame == 1) {
                    bufferQueues[key]?.put(data)
                }
            } else {
                bufferQueues[key]?.put(data)
            }

            // Outside cloud playback, a newer key frame that arrives before sync replaces the
            // queue contents and drops the recorded timestamp. The block below then records this
            // frame's time as the channel's first.
            if (!isCalreRioPlay && firstFrameTimestamps.containsKey(key) && !syncStarted.get() && data.key_frame == 1) {
                firstFrameTimestamps.remove(key)
                bufferQueues[key]?.clear()
                bufferQueues[key]?.put(data)
            }
            // This check runs before the timestamp is recorded below, so a channel becomes ready
            // on the first video frame after its first accepted key frame.
            if (firstFrameTimestamps.containsKey(key)) {
                audioReady[key] = true
            }
        } else {
            // Until a reference channel is chosen, audio from every registered channel is queued;
            // after that, only the chosen channel's audio is kept.
            if (currentAudioKey == null) {
                bufferQueues[key]?.put(data)
            } else if (key == currentAudioKey) {
                bufferQueues[currentAudioKey!!]?.put(data)
            }
        }
        if (!firstFrameTimestamps.containsKey(key) && data.key_frame == 1 && data.data_type == DataType.VIDEO_DATA) {
            Log.d(
                logTag,
                "firstFrameTimestamp data=${data.utc_time_stamp} $startTs ${isCalreRioPlay}"
            )
            // A key frame counts only if it lies within 8000 of startTs. For example, with startTs
            // 100000 a frame at 105000 is accepted, while 110000 is logged and skipped. Cloud
            // playback accepts any key frame.
            if (abs(data.utc_time_stamp - startTs) < 1000 * 8 || isCalreRioPlay) {
                firstFrameTimestamps[key] = data.utc_time_stamp
            } else {
                Log.i(logTag, "ts = " + DateDiffUtil.formatTime(data.utc_time_stamp))
            }
        }
        //尝试进行音视频同步-广播时间
        if (!syncStarted.get() && audioReady.values.all { it } && !released) {
            //选择第一帧时间戳最大的通道作为参考音频通道
            val maxTs = firstFrameTimestamps.maxBy { it.value }.key
            // The channel whose first key frame is latest becomes the reference; for example,
            // first timestamps A=1000 and B=1500 pick B.
            currentAudioKey = maxTs
            //设置播放起始时间
            bufferQueues[maxTs]?.peek()
                ?.let {
                    // The start time comes from the head frame of the reference queue, using
                    // time_stamp in cloud playback and utc_time_stamp otherwise.
                    progressListener?.setPlayStartTime(if (isCalreRioPlay) it.time_stamp else it.utc_time_stamp)
                }
            // Only the reference source keeps the progress listener and the render callback, and
            // every other source gets null. So progressListener and mediaListener must be set
            // before sync starts to reach it.
            for (dataSource in dataSources) {
                dataSource.progressListener =
                    if (dataSource.key == currentAudioKey) progressListener else null
                dataSource.setPacketSink(
                    if (dataSource.key == currentAudioKey) mediaListener?.getRenderCallback() else null
                )
            }
            Log.d(logTag, "firstFrameTimestamp=$firstFrameTimestamps  audioKey=$currentAudioKey")
            SyncClock.clock.setFirstTimeStamp(0)
            // Set last, so run starts draining only after the reference channel and listeners are
            // in place.
            syncStarted.set(true)
        }
    }

    fun registerQueue(key: String) {
        Log.i(logTag, "registerQueue key = $key")
        if (bufferQueues[key] == null) {
            bufferQueues[key] = LinkedBlockingQueue()
        }
        // Registering a channel resets sync, so dispatchData waits until the new channel is also
        // ready.
        audioReady[key] = false
        syncStarted.set(false)
    }

    fun release() {
        Log.i(logTag, "release()")
        // Setting this first makes run leave its loop; once bufferQueues is cleared, frames are
        // dropped until registerQueue is called again.
        released = true
        playDisposable?.dispose()
        audioRender.stopped = true
        players.values.forEach {
            it.release()
        }
        bufferQueues.clear()
        currentAudioKey = null
        SyncClock.clock.setFirstTimeStamp(0)
        audioReady.clear()
        firstFrameTimestamps.clear()
        syncStarted.set(false)
    }

    fun pause(isPause: Boolean) {
        Log.i(logTag, "pause() $isPause")
        players.values.forEach {
            it.setPaused(isPause)
        }
        audioRender.paused = isPause
    }

    fun setPlayType(videoPlayType: VideoPlayType) {
        players.values.forEach {
            it.setPlayType(videoPlayType)
        }
    }

    fun setMediaListener(listener: PlayEndListener?) {
        mediaListener = listener
        players.values.forEach {
            it.setMediaListener(listener)
        }
    }

    override fun run() {
        try {
            val frames = mutableListOf<AvData>() // 用于存放每个通道的当前帧
            while (!released) {
                if (!syncStarted.get()) {
                    sleep(50)
                    continue
                }

                frames.clear()

                // 收集各个通道当前帧
                for (entry in bufferQueues) {
                    // Only queue heads are examined here; each frame stays queued until it is
                    // handled below.
                    val peekFrame = entry.value.peek()
                    if (peekFrame != null) {
                        frames.add(peekFrame)
                    }
                }

                // 判断当前帧中是否有音频帧
                val isAudio = frames.any { it.data_type == DataType.AUDIO_DATA }

                // Audio heads are handled first: the reference channel's audio goes to
                // audioRender, other channels' audio is discarded, and video heads wait for a
                // later pass.
                if (isAudio) {
                    for (frame in frames) {
                        if (frame.data_type == DataType.AUDIO_DATA) {
                            val key = "${frame.deviceId}_${frame.ch_no}"
                            if (key == currentAudioKey) {
                                audioRender.enqueue(frame)
                            }
                            bufferQueues[key]?.poll()
                        }
                    }
                    continue
                }

                // When no head is audio, each channel's head video frame goes to that channel's
                // SyncClock and is then removed.
                for (frame in frames) {
                    //处理视频数据
                    val key = "${frame.deviceId}_${frame.ch_no}"
                    players[key]?.enqueue(frame)
                    bufferQueues[key]?.poll()
                }
            }
        } catch (e: Exception) {
            // Any exception ends the loop and the thread, and is only logged.
            Log.e(logTag, "ll", e)
        }
        Log.i(logTag, "run over over $released")
    }

    override fun start() {
        // Cleared before the thread starts so the run loop does not exit immediately.
        released = false
        super.start()
        Log.i(logTag, "start()")
        players.values.forEach {
            it.setStopped(false)
            it.setStartTs(startTs)
            it.start()
        }
        audioRender.start()
    }

    fun setSpeed(speed: Int) {
        Log.i(logTag, "setSpeed ${speed}")
        players.values.forEach {
            it.setSpeed(speed)
        }
        // Any speed other than 1 turns on draining in the audio render; returning to 1 also resets
        // the shared clock's first timestamp.
        audioRender.draining = speed != 1
        if (speed == 1) {
            SyncClock.clock.setFirstTimeStamp(0)
        }
        // PlaybackOption.maxTimeStamp is reset on every speed change.
        PlaybackOption.maxTimeStamp = 0
    }

    fun setVoice(start: Boolean) {
        players.values.forEach {
            it.setVoice(start)
        }
        // Enabling voice also resets the shared clock's first timestamp.
        audioRender.saveEnabled = start
        if (start) {
            SyncClock.clock.setFirstTimeStamp(0)
        }
        Log.i(logTag, "setVoice isStart=${start}")
    }
}
