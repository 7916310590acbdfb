/*
 * Replays buffered recorded audio and video frames on its own thread, paced to match the device's
 * timing. Frames arrive through onRecieve and go into an unbounded queue, which run() drains one
 * frame at a time. Video frames are paced by their device-timestamp gaps and the speed setting,
 * then handed to the RawMediaDataSource and the video listener. Audio frames go to the audio
 * listener. Once playback passes a fraction of the current everyGetTimeLine window, the next
 * window is requested over startSyncDownChannel. start() must run first because it sets newStartTs
 * and overTIme; release() stops the loop and cancels any pending request.
 */
package com.fenravio.libijkplayer.localplay

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.SyncDownResponse
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.fenravio.libijkplayer.bean.RawMediaDataSource
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.JvmStatic
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Both the callback thread and the playback thread touch this object: putData fills the queue, run
 * drains it, and only isStop and isPause are volatile.
 */
class LocalPlayHelper(private val mMediaDataSource: RawMediaDataSource, /**
 * 设备ID
 */
                      val deviceId: String, /**
 * 起始时间
 */
                      private val startTs: Long, private val audioListener: OnAudioPullListener, private val videoListener: OnVideoPullListener) : Thread(), OnVideoDataCallback {
    val TAG = javaClass.kotlin.simpleName



    /**
     * pn counts P frames since the last key frame. At each key frame it sets
     * estimatedNumberOfPlayback to half that count, e.g. 50 P frames become 25.
     */
    var pn = 0//p帧数量
    var estimatedNumberOfPlayback = 20//预计p帧播放数量
    private val lossFrameRatio = 0.5//p帧丢帧因子

    @Volatile
    private var isStop = false
    /**
     * Start of the request window now being played. start() sets it, a successful breakpoint
     * request resets it, and it grows by everyGetTimeLine when a window is finished.
     */
    private var newStartTs = 0L//新的开始时间戳，第一次值为startTs
    private var lastPlayVideoTime = 0L
    /**
     * 以拉流开始时间戳为0计时
     */
    private var pointTime = 0L
    private var logNum = 0
    var lastVideoDevTs = 0L//上一个设备端的video时间戳
    private var lastVideoAvDataUTCTs = 0L
    var keyVideoFrameTs = 0L//最近一个关键帧的utc时间戳
    var everyGetTimeLine = 20 * 1000L//每次请求拉取的时间长度,默认20秒
    /**
     * LinkedBlockingQueue has no capacity bound here, so put never blocks the receiving callback.
     */
    private var cacheVideoAndAudioSyncDataQueue: BlockingQueue<AvData> = LinkedBlockingQueue()

    /**
     * Once a played video frame reaches this UTC time, playback ends with Play_End. It is
     * refreshed in start() and before each next-window request.
     */
    var overTIme = Long.MAX_VALUE//当前时间段的最后一个时间内容戳
    var firstPlayFrame = 0L
    /**
     * Setting speed also updates cacheRatio. Speed 2 is the only one that plays audio, and speed 4
     * enables P-frame dropping.
     */
    var speed = 2
        set(value) {
            field = value
            changeCacheRatio()
        }
    /**
     * With speed 2 (ratio 0.4) and a 20000 ms window, the next request fires once a video frame
     * passes newStartTs + 8000.
     */
    private var cacheRatio: Double = 0.5//当收到时间戳>当前时间段start + 时间段gap * cahceRatio时，去生成下次拉取任务
    private var subscription: Disposable? = null
    var nextGetStartTime = 0L
    /**
     * Cleared when a next-window request is issued and set again when the window advances, so each
     * window sends at most one such request.
     */
    private var isContinueGet = true//当源设备一致在发送时，是否转发下次请求，初始为true，当收满后需要等待下次播放片段
    var retryTimes = 0//下次拉取任务时重试次数
    var isPlayAudio = false
    var playAudioTime = 0L
    var lastAudioAvDataTs = 0L//上次播放的audio时间戳，保证递增
    var pFrameNum = 0//当前接收到p帧数量
    var keyVideoGap = 2500L//两个关键帧之间的时间差


    @Volatile
    var isPause = false

    /**
     * Frames are discarded until the first key frame lying strictly within 4000 ms of startTs, so
     * playback always opens on a key frame. With startTs 100000, a key frame at 103999 is accepted
     * but one at 104000 is not. After that, every frame is queued, and each key frame updates
     * keyVideoGap.
     */
    private fun putData(avData: AvData) {
        if (isStop) {
            return
        }

        //第一个i帧，存入ts
        if (keyVideoFrameTs == 0L) {
            if (avData.data_type == DataType.VIDEO_DATA && avData.key_frame == 1) {
                if (4000 > avData.utc_time_stamp - startTs && -4000 < avData.utc_time_stamp - startTs) {
                    keyVideoFrameTs = avData.utc_time_stamp
                    Log.i(TAG, "first key frame utc ts = " + avData.utc_time_stamp + " dev ts =" + avData.time_stamp)
                    cacheVideoAndAudioSyncDataQueue.put(avData)
                }
            }
        } else {
            if (avData.data_type == DataType.VIDEO_DATA && avData.key_frame == 1) {
                keyVideoGap = avData.utc_time_stamp - keyVideoFrameTs
                keyVideoFrameTs = avData.utc_time_stamp
                Log.i(TAG, "key frame ts = " + avData.utc_time_stamp + " i帧间隔为 " + keyVideoGap)
            }
            cacheVideoAndAudioSyncDataQueue.put(avData)
        }
    }


    /**
     * Asks the device for everyGetTimeLine milliseconds of data starting at startTime. The
     * returned observable does nothing until subscribed.
     */
    fun getNextReq(startTime: Long): Observable<SyncDownResponse>? {
        Log.i(TAG, "getNextReq() startTime = $startTime")
        return DeviceCommandUtils.startSyncDownChannel(deviceId, startTime, everyGetTimeLine, 0, null)
        //channelIndex通道号 从0开始
    }

    fun getNextReqWhenBreakpoint(startTime: Long) {
        Log.i(TAG, "getNextReqWhenBreakpoint()")
        // Retries up to two more times on error. newStartTs moves to startTime only on success, so
        // the window checks in dealFrame restart from the new block. This overwrites the stored
        // subscription.
        subscription = getNextReq(startTime)?.retry(2L)?.subscribe({ response ->
            Log.i(TAG, "拉取断点成功() ! result = " + response.result)
            newStartTs = startTime

        }) { throwable -> Log.e(TAG, "拉取失败", throwable) }
    }

    /**
     * poll() returns null at once on an empty queue, so the loop keeps spinning rather than
     * blocking. While paused, it sleeps in 10 ms steps.
     */
    override fun run() {
        Log.i(TAG, "run()")
        while (!isStop) {
            //暂停时sleep10ms
            while (isPause) {
                sleep(10)
            }
            val data: AvData? = cacheVideoAndAudioSyncDataQueue.poll()
            if (data != null) {
                dealFrame(data)
            }
        }
        Log.i(TAG, "run() over")
    }

    //统计p帧数量并估算可播放的p帧数量
    fun caluFrameNum(keyFrame: Int) {
        if (keyFrame == 1) {
            if (pn == 0) {
                return
            }
            estimatedNumberOfPlayback = (pn * lossFrameRatio).toInt()
            Log.i(TAG, "calu() $estimatedNumberOfPlayback $pn")
            pn = 0
        } else {
            pn++
        }
    }

    /**
     * For video, the order is: count frames, drop frames older than the last played one, maybe
     * request the next window, advance the window, pace and play, then record the timestamps that
     * the next frame's pacing relies on.
     */
    fun dealFrame(data: AvData) {
        logNum++
        if (data.data_type == DataType.VIDEO_DATA) {
            // This runs before the out-of-order check, so dropped frames still count toward pn.
            caluFrameNum(data.key_frame)
            if (data.utc_time_stamp < lastVideoAvDataUTCTs) {
                Log.i(TAG, "dealFrame() 检测到异常帧丢弃 $data lastTs = $lastVideoAvDataUTCTs")
                return
            }
            //收到当前请求中时间戳超过cacheRatio比例，发出下个请求
            if (data.utc_time_stamp > newStartTs + everyGetTimeLine * cacheRatio) {
                if (isContinueGet) {
                    // keyVideoFrameTs is updated on receipt in putData, so it can run ahead of the
                    // frame being played. This requires that data past the window end has already
                    // been received.
                    if (keyVideoFrameTs >= newStartTs + everyGetTimeLine) {
                        Log.i(TAG, "get next record1")
                        if (subscription == null || subscription!!.isDisposed()) {
                            Log.i(TAG, "get next record2")
                            isContinueGet = false
                            retryTimes = 0
                            val requestStartTime = System.currentTimeMillis()
                            val doTime = newStartTs + everyGetTimeLine
                            overTIme = VideoBlocksManager.getLastBlockOverTime()
                            // Only a BaseCmdResponse error with code 3001 resubscribes. The
                            // post-increment allows three retries (retryTimes 0, 1, 2); any other
                            // error reaches the logging error handler.
                            subscription = getNextReq(doTime)?.retryWhen { errors -> errors.flatMap { throwable -> if (throwable is BaseCmdResponse && throwable.code == 3001 && retryTimes++ < 3) Observable.just(0) else Observable.error(throwable) } }?.subscribe({ response ->
                                val result = response.result
                                Log.i(TAG, "拉取成功() ! used time = " + (System.currentTimeMillis() - requestStartTime) + " result = " + result + " speed = " + speed)
                                // A result of -1 means this window has no data. The request
                                // restarts at the next block found by VideoBlocksManager. Both 0
                                // (no block) and -1 (inside a block) issue no further request.
                                if (result == -1) {
                                    Log.i(TAG, "找不到数据了")
                                    nextGetStartTime = VideoBlocksManager.findNextVideoBlock(doTime)
                                    if (nextGetStartTime == 0L) {
                                        Log.i(TAG, "找不到视频块，认为播放当天结束")
                                    } else if (nextGetStartTime == -1L) {
                                        Log.i(TAG, "开始时间在视频块内，数据异常！")
                                        nextGetStartTime = 0
                                    } else {
                                        getNextReqWhenBreakpoint(nextGetStartTime)
                                    }
                                }
                            }) { throwable -> Log.e(TAG, "拉取失败", throwable) }
                        }
                    }
                }
            }

            //判断是否前一时间已拉取完数据 -> 结束时间大于当前拉取开始+拉取间隔
            if (data.utc_time_stamp >= newStartTs + everyGetTimeLine) {
                Log.i(TAG, "PLAY OVER!")
            }
            //收到当前请求中结束，返回NEW START TIME,改变
            if (data.utc_time_stamp >= newStartTs + everyGetTimeLine && keyVideoFrameTs >= newStartTs + everyGetTimeLine) {
                Log.i(TAG, "增加时间")
                newStartTs += everyGetTimeLine
                isContinueGet = true
            }

            try {
                if (!isStop) {//防止释放时有数据进播放器
                    var speedTag = 1
                    // speedTag divides the device frame gap: speed 1 and 2 give 1, speed 3 and 4
                    // give 2.
                    if (speed == 2) {
                        speedTag = 1
                    } else if (speed == 3 || speed == 4) {
                        speedTag = 2
                    }

                    //计算睡眠时间，如果为负数不sleep
                    val sleepTime: Long = caluSleepTime(data, speedTag)
                    if (sleepTime > 0) {
                        sleep(sleepTime)
                    }
                    playVideoData(data)
                    // Setting isStop here makes run() exit after this frame, and putData ignores
                    // any further input.
                    if (data.utc_time_stamp >= overTIme) {
                        isStop = true
                        val playStatus = PlayStatusManger.getInstance().getPlayStatus(deviceId)
                        playStatus.videoStatus = PlayStatus.VideoStatus.Play_End
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "E", e)
            }


            // A non-increasing device timestamp is only logged; the frame has already been played.
            if (lastVideoDevTs >= data.time_stamp) {
                //相同帧不做丢弃
                Log.i(TAG, "播放重复帧 " + data.toString())
            }
            lastVideoDevTs = data.time_stamp
            lastVideoAvDataUTCTs = data.utc_time_stamp

        } else {//音频帧，仅在正常速度且开启音频时播放
            // Every audio frame reaches onGetAudio. toPlayAudio is called only at speed 2 with
            // isPlayAudio set, after a video frame has been played, and when the UTC timestamp is
            // not decreasing.
            audioListener.onGetAudio(data)
            if (speed == 2 && isPlayAudio && lastVideoAvDataUTCTs != 0L) {
                if (data.utc_time_stamp < lastAudioAvDataTs) {
                    Log.i(TAG, "dealFrame() 检测到异常音频帧丢弃 $data lastTs = $lastAudioAvDataTs")
                    return
                }

                val sysTime = System.currentTimeMillis()
                val lastPlayVideoTime = System.currentTimeMillis()
                audioListener.toPlayAudio(data)
                playAudioTime = sysTime
                lastAudioAvDataTs = data.utc_time_stamp
            }
        }
    }

    /**
     * 计算应该睡眠的时间，加速 应该睡的 减半 -1 代表不睡
     */
    private fun caluSleepTime(avData: AvData, speed: Int): Long {
        if (lastVideoAvDataUTCTs == 0L || lastVideoDevTs == 0L) {
            return -1
        }
        if ((avData.utc_time_stamp - lastVideoAvDataUTCTs) > 2000) {
            Log.i(TAG, "caluSleepTime() 认为中间丢帧")
            return 10
        }
        //device收到帧间隔
        val gap = avData.time_stamp - lastVideoDevTs
        val systemTime = System.currentTimeMillis()
        val playGap = systemTime - lastPlayVideoTime
        if (playGap >= gap) {
            return -1
        }
        var sleepTime = 0L
        if (gap > 200) {
            Log.i(TAG, "caluSleepTime() 认为丢帧()")
            sleepTime = 20 //补差值
        } else {
            sleepTime = gap / speed - playGap
        }
        return sleepTime
    }


    /**
     * Receives each video frame that is actually played, together with the elapsed play time.
     */
    interface OnVideoPullListener {
        /**
         * pointTime : 自拉流开始计算的时间戳
         */
        fun onGetVideo(data: AvData, pointTime: Int)
    }

    /**
     * onGetAudio sees every dequeued audio frame, while toPlayAudio sees only the frames allowed
     * to play.
     */
    interface OnAudioPullListener {
        fun onGetAudio(data: AvData)

        fun toPlayAudio(data: AvData)
    }

    /**
     * Fields are set before super.start() so that the new thread sees them from its first loop.
     */
    override fun start() {
        Log.i(TAG, "start() " + startTs)
        overTIme = VideoBlocksManager.getLastBlockOverTime()
        Log.i(TAG, "last video block " + overTIme)
        isStop = false
        newStartTs = startTs
        super.start()
    }


    /**
     * 停止播放过程
     */
    fun release() {
        // Setting isStop first makes putData drop frames still arriving while the queue is
        // cleared. Disposing cancels any pending window request.
        Log.i(TAG, "release()")
        isStop = true
        cacheVideoAndAudioSyncDataQueue.clear()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    /**
     * Any other speed, such as 4, keeps the previous cacheRatio.
     */
    fun changeCacheRatio() {
        when (speed) {
            1 -> {
                cacheRatio = 0.5
                return
            }
            2 -> {
                cacheRatio = 0.4
                return
            }
            3 -> {
                cacheRatio = 0.3
                return
            }
        }
    }

    override fun onRecieve(imagenum: String?, deviceId: String?, type: MsgType?, data: AvData?) {
        if (data != null) {
            putData(data)
        }
    }

    /**
     * A dropped P frame still advances pointTime, so the timeline stays continuous, but it leaves
     * lastPlayVideoTime unchanged. frameGap is the wall time since the previous shown frame.
     */
    private fun playVideoData(data: AvData) {
        if (isLossFrame(data.key_frame)) {
            caluPointTime(data.utc_time_stamp, data.time_stamp)
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        val frameGap = (currentTimeMillis - lastPlayVideoTime).toInt()
        lastPlayVideoTime = currentTimeMillis
        mMediaDataSource.putAvData(data)
        if (data.key_frame == 1) {
            Log.i(TAG, "playData() 当前播放到" + timeU(data.utc_time_stamp) + " devTs = " + data.time_stamp + " keyVideoGap = " + keyVideoGap + " cacheSize = " + cacheVideoAndAudioSyncDataQueue.size)
        }
        data.frameGap = frameGap
        caluPointTime(data.utc_time_stamp, data.time_stamp)
        videoListener.onGetVideo(data, pointTime.toInt())
    }

    /**
     * 判断是否是需要丢弃的p帧
     */
    private fun isLossFrame(isPFrame: Int): Boolean {
        if (speed == 4) {
            if (isPFrame == 1) {
                pFrameNum = 0
                return false
            }
            if (pFrameNum < estimatedNumberOfPlayback)  {
                pFrameNum++
            } else {
                Log.i(TAG, "丢弃p帧()")
                return true
            }
        }
        return false
    }
    /**
     * This runs before dealFrame updates lastVideoDevTs, so the delta measures from the previous
     * frame. A UTC jump over 2000 ms, such as between segments, adds nothing.
     */
    private fun caluPointTime(utsTime: Long, devTs: Long) {
        //去除段与段中间的时间差
        if ((utsTime - lastVideoAvDataUTCTs) <= 2000) {
            pointTime += devTs - lastVideoDevTs
        }
    }

    companion object {
        @JvmStatic
        fun timeU(time: Long): String {
            val date = Date(time)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(date)
        }
    }


}
