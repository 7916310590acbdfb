/*
 * Plays back recorded video and audio from a device in blocks of blockDuration ms. Frames arrive
 * on the SDK callback thread through onRecieve and cacheFrame, wait in frameQueue, and are handled
 * one at a time on this thread by run and dealFrame. dealFrame paces each video frame by its
 * device timestamp and the speed, passes it on through playData, and requests the next block once
 * playback is partway into the current one. Both threads share released, keyFrameUtc and the
 * queue. Set the mode flags and connectWay before calling start, and call releaseThread to stop
 * the loop.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.service.response.SyncDownResponse
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class PlaybackThread(private val mMediaDataSource: PlaybackOption,
                     val deviceId: String,
                     private val startUtc: Long,
                     private val audioListener: AudioListener2,
                     private val videoListener: VideoListener2) : Thread(), OnVideoDataCallback {

    companion object {
        @JvmStatic
        fun formatTimestamp(timestamp: Long):String{
            val date = Date(timestamp)
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
        }
    }

    /**
     * The cloudMode setter appends to this, so the tag can change after construction.
     */
    var tag: String? = this::class.simpleName

    /**
     * Built once at construction, so it keeps the tag as it was before any cloudMode change.
     */
    val tagKey = "${tag}_key"

    /**
     * Written by releaseThread from another thread and by dealFrame when playback ends, and read
     * by the run loop and cacheFrame.
     */
    @Volatile
    private var released = false

    /**
     * The request for the next block that is in flight; dealFrame starts a new one only when this
     * is null or disposed.
     */
    private var disposable: Disposable? = null

    var audioEnabled = false


    /**
     * Each set appends the value to tag, for example "PlaybackThread" becomes
     * "PlaybackThreadtrue".
     */
    var cloudMode = false
        set(value) {
        field  = value
        tag += value
    }

    var ignoreEnd = false

    var localMode = false

    var albumMode = false

    /**
     * Set by start and by each next-block request; a video frame at or past this ends playback
     * unless ignoreEnd is set.
     */
    var endUtc = Long.MAX_VALUE

    var speedReset = true

    /**
     * Any value other than 4 clears speedReset, so shouldSkipFrame thins frames until the next key
     * frame; the setter also refreshes speedRatio.
     */
    var speed = 2
        set(value) {
            if (value != 4) {
                speedReset = false
            }
            field = value
            Log.i(tag,"set speed $value ${speedEnabled}")
            updateSpeedRatio()
        }

    private var playStartUtc = 0L

    /**
     * Lets dealFrame issue only one next-block request per block; it is set again when
     * playStartUtc advances.
     */
    private var needNext = true

    @Volatile
    var paused = false

    private var lastUtc = 0L

    var lastDevTs = 0L



    var connectWay: ConnectWay = ConnectWay.DOWN_LOAD

    var lastAudioUtc = 0L


    var lastAudioTime = 0L


    var framesSinceKey = 0


    var speedEnabled = true

    private var frameCount = 0

    /**
     * The first key frame is accepted only if it lies strictly within this many ms either side of
     * startUtc.
     */
    private val firstFrameWindow = 9000 // 9s

    var keyFrameCounter = 0

    /**
     * Set by calcKeyFrameGap; this is how many non-key frames may play after each key frame while
     * frames are being thinned.
     */
    var maxFrameGap = 20

    /**
     * Running total of device-time gaps in ms, skipped frames included, passed to the video
     * listener.
     */
    private var accumulatedGap = 0L

    private var lastPlayMillis = 0L

    private val speedFactor = 0.35


    /**
     * The fraction of a block after which the next block may be requested; it is kept in step with
     * speed by updateSpeedRatio.
     */
    private var speedRatio = 0.5

    /**
     * Thinning is active at speed 4, or after a speed change until a key frame arrives. With
     * maxFrameGap 20, the 20 non-key frames after a key frame play and every later one is skipped
     * until the next key frame resets the count.
     */
    fun shouldSkipFrame(keyFrame: Int): Boolean {
        if (speed == 4 || !speedReset) {
            if (keyFrame == 1) {
                if (speed != 4) {
                    speedReset = true
                }
                framesSinceKey = 0
            } else if (framesSinceKey >= maxFrameGap) {
                return true
            } else {
                framesSinceKey++
            }
        }
        return false
    }

    /**
     * Skipped frames still add to accumulatedGap, so the gap that listeners receive covers the
     * time that was dropped.
     */
    fun playData(data: AvData){
        if (speedEnabled && shouldSkipFrame(data.key_frame)) {
            accumulateGap(data.utc_time_stamp,data.time_stamp)
            return
        }
        val curTime = System.currentTimeMillis()
        // Wall-clock ms since the previous frame that was actually played.
        val frameGap = curTime - lastPlayMillis
        lastPlayMillis = curTime

        mMediaDataSource.putAvData(data)

        if (data.key_frame == 1) Log.i(tagKey,
            "playData() 当前播放到${formatTimestamp(data.utc_time_stamp)} " +
                    "next = ${formatTimestamp(playStartUtc)}" +
            " devTs = ${data.time_stamp} keyVideoGap = ${keyFrameGap} cacheSize = ${frameQueue.size}")

        data.frameGap = frameGap.toInt()
        accumulateGap(data.utc_time_stamp,data.time_stamp)

        videoListener.onVideoFrame(data,accumulatedGap.toInt())
    }

    var breakpointUtc = 0L

    /**
     * Reset to 0 for each next-block request and incremented by RetryErrorHandler.
     */
    var retryCount = 0

    /**
     * UTC of the latest cached key frame; 0 means no first key frame yet, so cacheFrame drops
     * everything.
     */
    var keyFrameUtc = 0L

    var keyFrameGap: Long = 2500

    /**
     * Each request asks for this many ms of recording, and playStartUtc advances by the same
     * amount.
     */
    var blockDuration: Long = 20 * 1000L


    private var frameQueue: BlockingQueue<AvData> = LinkedBlockingQueue<AvData>()


    var albumPath = ""

    /**
     * Runs on the callback thread. It stamps the current speed on the frame so that calcSleepTime
     * sees the speed the frame was cached at. With startUtc 100000, a key frame at 108999 starts
     * caching, but one at 109000 does not.
     */
    fun cacheFrame(data: AvData) {
        if (released) return

        data.speedValue = speed
        if (keyFrameUtc == 0L) {
            if (data.data_type == DataType.VIDEO_DATA && data.key_frame == 1) {
                if (firstFrameWindow > (data.utc_time_stamp - startUtc) && -firstFrameWindow < (data.utc_time_stamp - startUtc)) {
                    keyFrameUtc = data.utc_time_stamp
                    Log.i(tag, "first key frame utc ts = ${data.utc_time_stamp} dev ts =${data.time_stamp}")
                    EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "首帧到达")
                    frameQueue.put(data)
                }
            }
            return
        }

        if (data.data_type == DataType.VIDEO_DATA && data.key_frame == 1){
            // For example, key frames at 100000 and 102500 give 2500.
            keyFrameGap = data.utc_time_stamp - keyFrameUtc
            keyFrameUtc = data.utc_time_stamp
            Log.i(tag, "key frame ts = ${data.utc_time_stamp} i帧间隔为 $keyFrameGap")
        }

        frameQueue.put(data)
    }



    /**
     * Counts non-key frames between key frames and sets maxFrameGap to 0.35 of that count, so 30
     * frames give 10. Two key frames in a row leave it unchanged.
     */
    fun calcKeyFrameGap(keyFrame: Int){
        if (keyFrame != 1) {
            keyFrameCounter++
        } else {
            if (keyFrameCounter == 0) {
                return
            }
            maxFrameGap = (keyFrameCounter * speedFactor).toInt()
            Log.i(tag, "calu() $maxFrameGap $keyFrameCounter")
            keyFrameCounter = 0
        }
    }

    // Adds the device-timestamp gap since the last frame, falling back to the UTC gap when the device timestamp goes backwards
    fun accumulateGap(utc: Long, devTs: Long) {
        // The first frame adds nothing because there is no previous device timestamp yet. This
        // runs before dealFrame updates lastDevTs, so the gap is measured from the previous
        // frame.
        if (lastDevTs == 0L) {
            return
        }
        val devGap = devTs - lastDevTs
        val gap = if (devGap < 0L) utc - lastUtc else devGap
        accumulatedGap += gap
    }

    /**
     * Returns the ms to wait before playing; a value that is not positive means play now. The
     * parameter speedFactor is the divisor from dealFrame, not the 0.35 field. With a device gap
     * of 66, 10 ms already elapsed and divisor 2: 66/2 = 33, and 33 - 10 = 23. The elapsed time is
     * checked against the undivided gap.
     */
    fun calcSleepTime(data: AvData,speedFactor: Int): Long {
        if (lastUtc != 0L && lastDevTs != 0L) {


            // A UTC jump over 2000 ms since the last frame gives a short fixed wait.
            if (data.utc_time_stamp - lastUtc > 2000) {
                Log.i(tag, "caluSleepTime() 认为中间丢帧")
                return 10
            }

            var sleepTime = data.time_stamp - lastDevTs

            val timeLeft = System.currentTimeMillis() - lastPlayMillis

            if (timeLeft >= sleepTime) {
                return -1
            } else if (sleepTime > 200) {
                Log.i(tag, "caluSleepTime() 认为丢帧()")
                return 20L
            }
            // With thinning off at speed 4, frames cached at speed 4 are not divided at all.
            if (!speedEnabled && speed == 4){
                if (data.speedValue != 4) sleepTime /= 4
            }else {
                sleepTime /= speedFactor
            }

            val result = sleepTime - timeLeft

            return result
        } else {
            return -1
        }
    }

    fun updateSpeedRatio(){
        // Speeds other than 2, 3 and 4 return early and keep the previous ratio.
        speedRatio = when(speed){
            2 -> 0.5
            3 -> 0.4
            4 -> 0.3
            else -> return
        }
    }

    /**
     * Runs on the playback thread for each dequeued frame. Video goes through next-block requests,
     * block advance, pacing and playback, and audio goes to the audio listener.
     */
    fun dealFrame(data: AvData) {
        frameCount++
        if (data.data_type == DataType.VIDEO_DATA) {

            val key_frame = data.key_frame
            // A snapshot, because cacheFrame on the other thread can change keyFrameUtc while this
            // runs.
            val keyVideoFrameTsFinal = keyFrameUtc

            calcKeyFrameGap(key_frame)

            // With playStartUtc 1000000, a block of 20000 and ratio 0.5, this is 1010000, so the
            // request may start once a frame is past 10 s into the block.
            val nextPlayStartUtc = playStartUtc + (blockDuration * speedRatio)
            if (keyVideoFrameTsFinal == data.utc_time_stamp) {
                if (keyVideoFrameTsFinal >= playStartUtc + blockDuration) {
                    Log.i(tag, "重置获取逻辑 $keyFrameUtc")
                }
            }
            // && binds tighter than ||, so this re-arms needNext only when this frame is the
            // latest key frame and lies at or past the block end.
            needNext = needNext || keyVideoFrameTsFinal == data.utc_time_stamp  && keyVideoFrameTsFinal >= playStartUtc + blockDuration
            if (data.utc_time_stamp > nextPlayStartUtc && needNext) {
                // The request also needs the latest key frame to be at or past the end of the
                // current block. It asks for the block that starts there.
                if ( keyVideoFrameTsFinal >= playStartUtc + blockDuration){
                    Log.i(tag, "get next record1")
                    if (disposable == null || disposable!!.isDisposed) {
                        Log.i(tag, "get next record2")
                        needNext = false
                        retryCount = 0
                        val startTime = System.currentTimeMillis()
                        val nextBlockStartTime = playStartUtc + blockDuration
                        // The same key choice as in start.
                        val key = when {
                            cloudMode -> VideoBlocksManager.localExportKey
                            localMode -> VideoBlocksManager.devicePhotoPlayKey
                            connectWay == ConnectWay.NAS_CONN -> VideoBlocksManager.nasPlayKey
                            else -> VideoBlocksManager.localPlayKey
                        }
                        endUtc = VideoBlocksManager.getLastBlockOverTime(key)
                        disposable =
                            buildNextRequest(nextBlockStartTime)
                                ?.retryWhen{it.flatMap(RetryErrorHandler(this))}
                                ?.subscribe({
                                        result ->
                                    Log.i(tagKey, "拉取成功() ! used time = ${System.currentTimeMillis() - startTime} result = ${result.result} speed = $speed")
                                    // A result of -1 restarts the request at the next block after
                                    // nextBlockStartTime. 0 (no block) and -1 (inside a block)
                                    // issue no further request.
                                    if (result.result == -1) {
                                        Log.i(tag, "找不到数据了")
                                        val key = when {
                                            cloudMode -> VideoBlocksManager.localExportKey
                                            localMode -> VideoBlocksManager.devicePhotoPlayKey
                                            connectWay == ConnectWay.NAS_CONN -> VideoBlocksManager.nasPlayKey
                                            else -> VideoBlocksManager.localPlayKey
                                        }
                                        breakpointUtc = VideoBlocksManager.getBlockEndTime(key, nextBlockStartTime)
                                        if (breakpointUtc == 0L) {
                                            Log.i(tag, "找不到视频块，认为播放当天结束")
                                        } else if (breakpointUtc == -1L) {
                                            Log.i(tag, "开始时间在视频块内，数据异常！")
                                            breakpointUtc = 0
                                        } else {
                                            requestAtBreakpoint(breakpointUtc)
                                        }
                                    }
                                }, {
                                    error ->
                                    Log.e(tag, "拉取失败", error)
                                })
                    }
                }

            }

            if (data.utc_time_stamp >= playStartUtc + blockDuration) {
                Log.i(tag, "PLAY OVER!")
            }

            // Advances one block once both the frame and the latest key frame reach the block end,
            // for example from 1000000 to 1020000.
            if (data.utc_time_stamp >= playStartUtc + blockDuration && keyVideoFrameTsFinal >= playStartUtc + blockDuration){
                Log.i(tag,"增加时间 play utc=${data.utc_time_stamp} keyVideoFrameTsFinal = $keyFrameUtc")
                playStartUtc += blockDuration
                needNext = true
            }

            try {
                if (!released) {
                    // Speed 2 gives divisor 1, speeds 3 and 4 give 2, and any other speed gives 1.
                    val sleepTime = calcSleepTime(data,if (speed == 2) 1 else if (speed == 3 || speed == 4) 2 else 1)
                    if (sleepTime > 0) {
                        Thread.sleep(sleepTime)
                    }

                    // A frame with the same device timestamp as the previous one is dropped.
                    if (lastDevTs != data.time_stamp) {
                        playData(data)
                    }else{
                        Log.i(tag,"播放重复帧 $data")
                    }


                    // Setting released makes run exit after this frame, and the Play_End status is
                    // reported for this device.
                    if (data.utc_time_stamp >= endUtc && !ignoreEnd ){
                        Log.i(tag,"play over! $endUtc")
                        Log.i(tag,"utc_time_stamp() Play_End")
                        val playStatus = PlayStatus.VideoStatus.Play_End
                        released = true
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(playStatus)
                    }
                }
            }catch (e: Exception){
                Log.e(tag,"E",e)
            }
            // These update even when the frame was a duplicate or threw, so the next frame's wait
            // and gap are measured from this one.
            lastDevTs = data.time_stamp
            lastUtc = data.utc_time_stamp
        } else {
            // Every audio frame reaches onAudioFrame. Only audio at speed 2, with audio enabled
            // and after the first video frame, is synced, and an earlier UTC than the last synced
            // frame skips the sync.
            audioListener.onAudioFrame(data)
            if (speed == 2 && audioEnabled && lastUtc != 0L) {
                if (data.utc_time_stamp < lastAudioUtc) {
                    Log.i(tag, "dealFrame() 检测到异常音频帧丢弃 $data lastTs = ${lastAudioUtc}")
                    return
                }
                val curTime = System.currentTimeMillis()
                audioListener.onAudioSynced(data)
                lastAudioTime = curTime
                lastAudioUtc = data.utc_time_stamp
            }
        }
    }



    override fun onRecieve(imagenum: String?, deviceId: String?, type: MsgType?, data: AvData?) {
        // Only frames whose imagenum matches the magicName of connectWay are cached.
        if (data != null && connectWay.magicName == imagenum) cacheFrame(data)
    }

    /**
     * Album mode requests the video at albumPath with VIDEO_ALBUM. Otherwise it uses type 2 for
     * NAS and 1 for every other connect way, each asking for blockDuration ms from startTime.
     */
    fun buildNextRequest(startTime: Long):Observable<SyncDownResponse>?{
            Log.i(tagKey,"getNextReq() startTime = $startTime connectWay = ${connectWay}")
        return if (albumMode){
            DeviceCommandUtils.doStartPlayDeviceVideoSync(deviceId,startTime,blockDuration,albumPath,0,ConnectWay.VIDEO_ALBUM,null)
        }else when (connectWay) {
            else -> {
                val requestType = when(connectWay){
                    ConnectWay.NAS_CONN -> 2
                    else -> 1
                }
                return DeviceCommandUtils.startSyncDownWithType(deviceId, startTime, blockDuration, 0, connectWay,requestType,null)
            }
        }
    }

    /**
     * Exits when released is set. While paused it sleeps 10 ms without taking frames, and poll
     * returns null at once on an empty queue.
     */
    override fun run() {
        Log.i(tag, "run() connect $connectWay")
        while (!released) {
            if (paused) {
                sleep(10)
                continue
            }
            val data = frameQueue.poll()
            data?.apply {
                dealFrame(this)
            }
        }
        Log.i(tag, "run() over connect $connectWay")
    }

    /**
     * Retries any error up to twice. On success playStartUtc jumps to the breakpoint, so block
     * counting continues from there. It replaces disposable.
     */
    fun requestAtBreakpoint(breakpoint: Long){
        Log.i(tag, "getNextReqWhenBreakpoint()")
        disposable = buildNextRequest(breakpoint)
            ?.retry(2)
            ?.subscribe({
                    result ->
                Log.i(tag, "拉取断点成功() ! result = ${result.result}")
                playStartUtc = breakpoint
            }, {
                    error ->
                Log.e(tag, "拉取失败", error)
            })

    }

    /**
     * onAudioFrame gets every audio frame; onAudioSynced gets only those that pass the speed-2
     * checks in dealFrame.
     */
    interface AudioListener2{

        fun onAudioFrame(data: AvData)

        fun onAudioSynced(data: AvData)
    }

    interface VideoListener2{
        /**
         * Receives each played video frame and the accumulated gap in ms.
         */
        fun onVideoFrame(data: AvData,gap: Int)
    }

    /**
     * Prepares endUtc and playStartUtc before the thread begins, so cloudMode, localMode and
     * connectWay must be set first.
     */
    override fun start() {
        Log.i(tag,"start() $startUtc")
        // Key choice order is cloud, then local, then NAS, then default. dealFrame uses the same
        // order.
        val key = when {
            cloudMode -> VideoBlocksManager.localExportKey
            localMode -> VideoBlocksManager.devicePhotoPlayKey
            connectWay == ConnectWay.NAS_CONN -> VideoBlocksManager.nasPlayKey
            else -> VideoBlocksManager.localPlayKey
        }
        endUtc = VideoBlocksManager.getLastBlockOverTime(key)
        Log.i(tag,"last video block $endUtc")

        released = false




        playStartUtc = startUtc
        super.start()
    }

    /**
     * run exits after its current frame, queued frames are dropped, cacheFrame ignores new ones,
     * and any in-flight request is disposed.
     */
    fun releaseThread(){
        Log.i(tag,"release()")
        released = true
        frameQueue.clear()
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
