/*
 * Exports recorded footage from one device as a batch of segments, one after another, each turned
 * into a muxed video file saved to the gallery. `preload` must run first: it queues one
 * `FileOutputPacket` per param and registers the frame receiver, the device-status callback, the
 * network listener and a timeout handler. `call` then takes the first unfinished packet and
 * requests its stream. `onRecieve` buffers frames and hands them, from each key frame on, to
 * `mQueue`, which `doExportVideo` drains into the packet's output streams. When a segment ends,
 * `doExportVideo` muxes and saves it and starts the next packet, or reports the final status
 * through `resultCallback`.
 */
package com.garviza.common.task.local

import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.VelravikApplication
import com.garviza.common.bean.FileOutputPacket
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.HexUtils
import com.lanlevio.adapter.lemon.MediaFileController
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.netstate.util.NetStateDetailUtil
import com.velravik.video.jni.Decoder
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * `resultCallback` receives (progress percent, remaining seconds, code). Code -6 carries progress,
 * 2 marks the start of the final mux, and 0 or -3 is the final status. `callFail` sends (0, 0,
 * failure code).
 */
class DoubleExportTask(
    owner: LifecycleOwner,
    val params: List<LocalRecordExportTask.Params>,
    val resultCallback: (Int, Int, Int) -> Unit
) : AbsLocalExportTask<Result>(owner), ILocalRecordExportTask, OnVideoDataCallback,
    IPreConnect by PreConnectImpl(params[0].deviceId) {

    /**
     * Holds the non-key frames that arrived since the last key frame. They are moved into `mQueue`
     * only when the next key frame or the end frame arrives.
     */
    private val mCacheList = arrayListOf<AvData>()
    /**
     * Built on the looper of the thread that runs `preload`. Message 1, posted 40 s after the
     * latest key frame or segment switch, fails the export with a timeout.
     */
    private var mHandler: Handler? = null
    /**
     * One packet per entry of `params`, in list order, consumed by `getNextParam`.
     */
    private val taskQueue = LinkedBlockingQueue<FileOutputPacket>()
    private var currentPacket: FileOutputPacket? = null
    private var mSubscription: Disposable? = null
    /**
     * Starts true, so `onRecieve` drops frames until a stream request succeeds. The writer loop
     * also keeps running while this is false.
     */
    private var isStop = AtomicBoolean(true)
    /**
     * Frames handed from the receive callback to the writer loop.
     */
    private val mQueue = LinkedBlockingQueue<AvData>()
    /**
     * Bytes counted toward progress: all received frames of any channel, plus resumed offsets and
     * the sizes of skipped finished segments.
     */
    private var mCurrentReceiveSize = 0L
    private var mCurrentCalculateSize = 0L
    /**
     * Baseline excluded from the speed estimate, so that resumed or skipped bytes do not inflate
     * it.
     */
    private var startReceiveSize = 0L
    private var startExportTime = 0L
    /**
     * Counts key frames between speed estimates. It goes 0→1→2→3, and on the next key frame the
     * speed is recomputed and the count reset, so this happens on every fourth key frame.
     */
    private var iFrameNum = 0
    private var remainingTime = 0L

    /**
     * Set once every param is over. It suppresses progress callbacks while the final mux runs.
     */
    private var isMarge = false
    var isFail = false

    /**
     * Bytes written for the current packet, saved as its `currentReceiverSize` so that a resume
     * can offset progress.
     */
    private var writeFileSize = 0L
    /**
     * Read under the same lock as `closeStream`, so the writer never writes to streams that were
     * already released.
     */
    private var isStreamClosed = false

    /**
     * Status 1 for this task's device fails the export with -5. Other devices and statuses are
     * ignored.
     */
    private val outerCallback = OnDevStatusChangeCallback { deviceId, type, status ->
        if (1 == status && params[0].deviceId == deviceId) {
            callFail("device sleep", -5)
        }
        0
    }

    // 当前导出文件的总大小
    private var totalSize: Long = 0

    // 标记当前文件流是否已经结束
    @Volatile
    private var isReceiveOver = false

    /**
     * Sums the sizes of all segments, so progress is measured over the whole batch rather than per
     * segment.
     */
    init {
        for (it in params) totalSize += it.size
    }

    // 记录I帧时间和已接收大小，并保存参数以便续传
    private fun cacheIFrameTimeWithRename(utcTimeStamp: Long, task: FileOutputPacket) {
        Log.e(
            TAG,
            "cacheIFrameTime:utcTimeStamp = <${DateDiffUtil.formatTime(utcTimeStamp)}> writeFileSize = $writeFileSize" +
                " task start = ${DateDiffUtil.formatTime(task.param.startTime)}" +
                " endTime = ${DateDiffUtil.formatTime(task.param.endTime)}"
        )
        // Stores the key frame's UTC time and the bytes written so far as the resume point. The
        // whole `params` list is then serialized under this packet's task key.
        task.param.currentTime = utcTimeStamp
        task.param.currentReceiverSize = writeFileSize

        val key = JsonHelper.getInstance().toJson(params)
        Log.e(TAG, "cacheIFrameTimeWithRename:key = <$key>")
        AnalyticsTracker.putValueCommit("EXPORT_RECORD_SP", task.mTaskKey, key)
    }

    /**
     * Runs inside the stream request's success callback and blocks it until the segment ends.
     * `poll` returns null on an empty queue, and the loop simply retries until `isStop` is set and
     * the queue is drained.
     */
    private fun doExportVideo(task: FileOutputPacket) {
        while (isStop.get().not() || mQueue.isEmpty().not()) {
            val av = mQueue.poll()
            if (isCancel) {
                closeStream()
                return
            }
            if (av != null) {

                // Progress and the resume point are updated before the key frame is written, so a
                // saved resume time always sits on a key-frame boundary.
                if (av.key_frame == 1) {
                    Log.i(TAG, "doExportVideo AV = $av")
                    calculateDurationWithProgress(task)
                    cacheIFrameTimeWithRename(av.utc_time_stamp, task)
                }

                // Locks on the task itself, the same monitor as `@Synchronized` `closeStream`, so
                // a release cannot happen halfway through a write.
                synchronized(this) {
                    if (isCancel || isStreamClosed) {
                        closeStream()
                        return
                    }
                    if (av.data_type == DataType.VIDEO_DATA) {
                        task.mH265FileOutputStream.write(av.data)
                        // The frame timestamp is cut to an Int and written as 4 little-endian
                        // bytes, one entry per frame, in the same order as the data file. For
                        // example, 0x01020304 becomes 04 03 02 01.
                        val H265TS = av.time_stamp.toInt()
                        val tsBytes = HexUtils.intToBytesLittleEndian(H265TS)
                        task.mTSFileOutputStream.write(tsBytes)
                    } else {
                        task.mG711AFileOutputStream.write(av.data)
                        val H265TS = av.time_stamp.toInt()
                        val tsBytes = HexUtils.intToBytesLittleEndian(H265TS)
                        task.mAudioTSFileOutputStream.write(tsBytes)
                    }
                }
                // Counts the frame's declared `size`, not the byte count actually written.
                writeFileSize += av.size

            }
        }
        Log.e(TAG, "doExportVideo :isResult.value = <${isResult.value == Result.Success}>")
        Log.e(TAG, "doExportVideo :isReceiveOver = <$isReceiveOver>")
        Log.e(TAG, "doExportVideo :isFail = <$isFail>")
        // Muxing happens only when no failure was recorded and the segment finished. Otherwise the
        // streams are released and the loop ends.
        if (isFail.not() && (isResult.value == Result.Success || isReceiveOver)) {
            // 重置超时
            mHandler?.removeCallbacksAndMessages(null)
            // Re-arms the 40 s timeout so it covers the mux and the request for the next segment.
            mHandler!!.sendEmptyMessageDelayed(1, 40000L)

            // 合并并保存当前文件
            val status = if (renameExportCompletedFile(task) >= 0) 0 else -3
            // `renameExportCompletedFile` calls `callFail` when saving to the gallery throws, so
            // the batch stops here.
            if (isFail) return
            // 判断文件是否有剩余
            val userParam = getNextParam()
            // Another unfinished packet exists: the params are persisted again and the next stream
            // request is made, which re-enters this method from its own success callback.
            if (userParam != null) {
                // 重置保存的参数信息
                val key = JsonHelper.getInstance().toJson(params)
                Log.e(TAG, "cacheIFrameTimeWithRename:key = <$key>")
                AnalyticsTracker.putValueCommit("EXPORT_RECORD_SP", task.mTaskKey, key)
                startExport(userParam)
            } else {
                // Last segment done: all listeners are removed, then the final status is reported
                // and the resume key is dropped.
                mHandler?.removeCallbacksAndMessages(null)
                SdkManager.get().cbDispatcher().syncDispatcher.unregister(params[0].deviceId, this)
                Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher().removeCallback(outerCallback)
                NetworkLiveData.getInstance(VelravikApplication.get()).setNetChangeListener(null)
                resultCallback.invoke(0, 0, status)
                Log.e(TAG, "renameExportCompletedFile:${task.mCompletedFile.absolutePath}")
                LocalRecordExportTask.removeTaskKey(task.param.deviceId)
            }
        } else {
            closeStream()
        }
        Log.i(
            TAG,
            "call() name = ${DoubleExportTask::class.java.simpleName} hash = ${this.hashCode()} over"
        )
    }


    /**
     * Skips packets already marked over, adding their size to both counters so they count as done.
     * For example, a finished 100-byte first segment raises both counters by 100 before the second
     * segment starts.
     */
    private fun getNextParam(): FileOutputPacket? {
        while (taskQueue.isEmpty().not()) {
            val userParam = taskQueue.poll()
            if (userParam.param.isOver.not()) {
                return userParam
            } else {
                mCurrentReceiveSize += userParam.param.size
                startReceiveSize += userParam.param.size
            }
        }
        return null
    }

    private fun calculateDurationWithProgress(task: FileOutputPacket) {
        Log.i(TAG, "calculateDurationWithProgress $mCurrentReceiveSize $totalSize")
        // Gives an integer percent. For example, 250 of 1000 bytes yields 25.
        val progress = (mCurrentReceiveSize.toDouble() / totalSize.toDouble() * 100).toInt()
        if (totalSize > mCurrentReceiveSize) {
            val elapsedTime = System.currentTimeMillis() - startExportTime
            if (iFrameNum > 2) {
                // Bytes per second since the batch started, not counting the baseline. For
                // example, 5,000,000 bytes in 10,000 ms gives 500,000 B/s, so 20,000,000 bytes
                // left is 40 s.
                val speed = (mCurrentReceiveSize - startReceiveSize) / (elapsedTime / 1000.0)
                Log.i(
                    TAG,
                    "calculateDurationWithProgress mCurrentReceiveSize=$mCurrentReceiveSize  mCurrentCalculateSize=$mCurrentCalculateSize" +
                        " speed = $speed elapsedTime = $elapsedTime"
                )
                remainingTime = ((totalSize - mCurrentReceiveSize) / speed).toLong()
                iFrameNum = 0

            } else {
                iFrameNum++
            }
        }
        Log.e(
            TAG,
            "calculateDurationWithProgress:progress = <$progress>" +
                "  mCurrentReceiveSize = <$mCurrentReceiveSize> #### remainingTime = <$remainingTime>当前导出镜头${currentPacket?.param?.channel}"
        )


        // Reports 100 only once every param is over. Otherwise the value is capped at 99, even
        // when the received bytes reach the total.
        val p = if (isAllTaskOver()) {
            ILocalRecordExportTask.MAX_PROGRESS
        } else {
            min(99, progress)
        }

        // 如果是MUX操作，不回调进度
        if (isMarge.not()) {
            resultCallback.invoke(p, remainingTime.toInt(), -6)
        }
        // Only used in the log above.
        mCurrentCalculateSize = mCurrentReceiveSize
    }

    private fun isAllTaskOver(): Boolean {
        // True when no param remains unfinished, which includes an empty list.
        return params.any { item -> !item.isOver }.not()
    }

    @Synchronized
    private fun closeStream() {
        // The flag is set before the release so that the writer's check under the lock stops it.
        isStreamClosed = true
        currentPacket?.releaseStream()
    }

    private fun startExport(task: FileOutputPacket) {
        Log.i(TAG, "startExport ${task.param}")
        // Clears per-segment state so a new segment starts writing even after an earlier one
        // closed its streams.
        isFail = false
        isStreamClosed = false
        currentPacket = task

        // The resumed offset is added to both counters, so it shows in progress but not in speed.
        mCurrentReceiveSize += task.param.currentReceiverSize
        startReceiveSize += task.param.currentReceiverSize
        writeFileSize = task.param.currentReceiverSize
        // A fresh segment treats its start time as its current position.
        if (task.param.currentTime == 0L) {
            currentPacket?.param?.currentTime = currentPacket?.param?.startTime ?: 0
        }
        with(task.param) {
            // On resume, the request covers currentTime to endTime. For example, with start 1000,
            // end 4000 and current 2500, it begins at 2500 with length 1500.
            val len: Long = (if (isResumeTask) endTime - currentTime else endTime - startTime)

            val startTime = if (isResumeTask) {
                currentTime
            } else {
                startTime
            }

            Log.e(TAG, "call:len = <$len> isResumeTask=<${task.param.isResumeTask}> startTime= <$startTime>")
            // On success, `isStop` is opened and the writer loop runs in this callback. On
            // failure, the export fails with code 3001.
            mSubscription = DeviceCommandUtils.startSyncDownChannel(deviceId, startTime, len, channel, null)
                .subscribe({
                    Log.i(TAG, "requestLocalStream success")
                    isReceiveOver = false
                    isStop.set(false)
                    doExportVideo(task)
                }) {
                    Log.i(TAG, "requestLocalStream fail", it)
                    callFail("cmd fail", 3001)
                }
        }


    }

    // 将缓存的帧连同当前帧放入写入队列，并重置超时
    private fun writeIFrameData(frame: AvData, isEnd: Boolean) {
        Log.i(TAG, "writeIFrameData isEnd = $isEnd $frame ")
        // Each flush cancels the pending timeout, so the timeout only fires when no key frame or
        // end frame arrives for 40 s.
        mHandler!!.removeCallbacksAndMessages(null)
        // Cached frames go in before the triggering frame, which keeps the arrival order.
        mCacheList.forEach { av -> mQueue.put(av) }
        mQueue.put(frame)
        mCacheList.clear()
        // The end frame does not re-arm the timeout. `doExportVideo` re-arms it before muxing.
        if (isEnd.not()) {
            mHandler!!.sendEmptyMessageDelayed(1, 40000L)
        }
    }

    /**
     * Any exception from starting the export becomes failure -4. The returned value is whatever
     * `isResult` holds at that moment.
     */
    override fun call(): Result? {
        Log.i(TAG, "call() name = ${DoubleExportTask::class.java.simpleName} hash = ${this.hashCode()} start")
        try {
            internCall()
        } catch (e: Exception) {
            callFail(e.message.toString(), -4)
            e.printStackTrace()
        }
        return isResult.value
    }

    private fun internCall() {
        Log.e(TAG, "internCall:params = <$params>")
        // `startExportTime` is set once for the batch. Later segments are started from
        // `doExportVideo`, not from here.
        val userParam = getNextParam()
        if (userParam != null) {
            startExportTime = System.currentTimeMillis()
            startExport(userParam)
        } else {
            callFail("all task over", -4)
        }
    }

    /**
     * Frames are dropped while stopped or cancelled and when `imagenum` lacks "LOCAL_".
     */
    override fun onRecieve(imagenum: String, deviceId: String?, type: MsgType?, data: AvData) {
        if (isStop.get() || isCancel) return

        if (imagenum.contains("LOCAL_").not()) return

        // Every frame's size counts toward progress, even a frame from another channel that is not
        // written.
        currentPacket?.let { task ->
            mCurrentReceiveSize += data.size
            // 非当前镜头的数据不写入
            if (task.param.channel != data.ch_no) {
                return
            }

            // A segment ends when a frame reaches `endTime` or a 1-byte frame arrives. Before
            // that, non-key frames are buffered and each key frame flushes the buffer.
            val isEnd = data.utc_time_stamp >= task.param.endTime || data.size == 1
            if (isEnd.not() && data.key_frame != 1) {
                mCacheList.add(data)
            } else if (isEnd.not()) {
                writeIFrameData(data, false)
            }
            if (isEnd) {
                // 数据接收完毕，调用结束
                writeIFrameData(data, true)
                // Stopping lets the writer loop drain what is queued and then mux.
                isResult.postValue(Result.Success)
                isStop.set(true)
                isReceiveOver = true
            }
        }
    }


    private fun callFail(error: String, resultCode: Int) {
        Log.e(TAG, "callFail:error = <$error>")
        val p = 0
        // `cancel` tears down the stream and listeners. It returns early when already cancelled,
        // but the failure callback below still fires on every call.
        cancel(false)
        isFail = true
        isResult.postValue(Result.Fail)
        Log.e(TAG, "callFail:isSuccess = <${isResult.value == Result.Success}>")
        isStop.set(true)
        resultCallback(p, p, resultCode)
        closeStream()
        NetworkLiveData.getInstance(VelravikApplication.get()).setNetChangeListener(null)
    }

    /**
     * 合并音视频文件并保存至相册，返回合并结果
     */
    private fun renameExportCompletedFile(
        task: FileOutputPacket
    ): Int {
        // Marked over before the check so that the current segment counts. When it is the last
        // one, muxing is announced with code 2 and the writer's streams are released.
        task.param.isOver = true
        if (isAllTaskOver()) {
            isMarge = true
            resultCallback.invoke(0, 0, 2)
            closeStream()
        }

        Log.e(TAG, "renameExportCompletedFile 镜头${task.param.channel}导出完毕")
        // For the last segment this yields 100, but `isMarge` suppresses the callback.
        calculateDurationWithProgress(task)
        Log.e(
            TAG,
            "renameExportCompletedFile:mCurrentReceiveSize = <$mCurrentReceiveSize> #### params.size = <${params.size}>"
        )
        Log.e(TAG, "renameExportCompletedFile:path = <${task.mInCompletedH265File.absolutePath}>")
        // 合并音视频
        val result = Decoder.nativeFilesToMkvOrMp4(
            task.mInCompletedH265File.absolutePath,
            task.mInCompletedG711AFile.absolutePath,
            task.mCompletedFile.absolutePath,
            task.mInCompletedTSFile.absolutePath,
            task.mInCompletedAudioTSFile.absolutePath,
            1,
            0,
            0
        )
        Log.e(TAG, "renameExportCompletedFile:result = <$result>")
        // 合并后保存至相册
        val deviceId = VelravikApplication.get().deviceGalleryId.galleryId
        try {
            val uri = MediaFileController.saveVideoStream(
                BaseApplication.mContext,
                task.mCompletedFile.parent,
                deviceId!!,
                task.mCompletedFile.inputStream(),
                task.mCompletedFile.name
            )

            Log.e(TAG, "renameExportCompletedFile:uri = <$uri>")
            if (uri != null) {
                notifyMedia()
            }
        } catch (e: Exception) {
            callFail(e.message.toString(), -4)
            e.printStackTrace()
            Log.e(TAG, "renameExportCompletedFile:e = <$e>")
        }
        // The intermediate files are deleted whether or not the save succeeded.
        task.deleteFiles()

        return result
    }

    private fun notifyMedia() {
        MediaScannerConnection.scanFile(
            VelravikApplication.get(),
            arrayOf(currentPacket!!.param.systemAlbumDir),
            null
        ) { path, uri -> Log.e(TAG, "notifyMedia:path = <$path> uri =$uri") }
    }

    /**
     * Must run on a thread with a Looper. Otherwise `mHandler` stays null, and the `!!` uses in
     * `writeIFrameData` and `doExportVideo` throw.
     */
    override fun preload() {
        super.preload()
        if (params.isEmpty()) {
            callFail("list is empty", -4)
        }

        for (i in params) {
            taskQueue.put(FileOutputPacket(i))
        }

        Log.e(TAG, "preload: $params")
        // 初始化
        if (params[0].currentTime.toInt() == 0) {
            params[0].currentTime = params[0].startTime
            // 重置保存的参数信息
            val key = JsonHelper.getInstance().toJson(params)
            Log.e(TAG, "preload cacheIFrameTimeWithRename:key = <$key>")
            AnalyticsTracker.putValueCommit(
                "EXPORT_RECORD_SP",
                LocalRecordExportTask.getTaskKeySingle(params[0].deviceId),
                key
            )
        }

        // 依靠注册观察网络状态变化
        SdkManager.get().cbDispatcher().syncDispatcher.register(params[0].deviceId, this)
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher().setCallback(outerCallback)
        // Leaving WiFi, or switching to an SSID other than `wifiName`, fails the export with -1.
        NetworkLiveData.getInstance(VelravikApplication.get()).setNetChangeListener {
            if (it != NetType.WIFI) callFail("netType change", -1)
            else {
                val info = NetStateDetailUtil.getCurrentWifiInfo(TAG, false)
                Log.d(TAG, "netType wifiName $wifiName getSsid ${info.ssid}")
                if (!TextUtils.equals(wifiName, info.ssid))
                    callFail("netType change no same wifi", -1)
            }
        }

        // Only logs network types.
        NetworkLiveData.getInstance(VelravikApplication.get()).observe(owner) {
            Log.d(TAG, "netType =$it")
        }
        // A null looper leaves `mHandler` null. Message 1 is the timeout posted elsewhere.
        mHandler = Looper.myLooper()?.let {
            Handler(it) { msg ->
                if (msg.what == 1) {
                    callFail("time out", -1)
                }
                true
            }
        }
    }

    /**
     * Idempotent through `isCancel`. It stops the subscription, discards unwritten frames and
     * unregisters the receivers. The network listener is cleared by `callFail` and by normal
     * completion, not here.
     */
    override fun cancel(isUserCancel: Boolean) {
        if (isCancel) {
            Log.i(TAG, "cancel but canceled")
            return
        }
        super.cancel(isUserCancel)
        Log.i(TAG, "cancel isUserCancel $isUserCancel")
        mSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mQueue.clear()
        mCacheList.clear()
        pauseLocalExPort()
        closeConnect()

        mHandler?.removeCallbacksAndMessages(null)
        SdkManager.get().cbDispatcher().syncDispatcher.unregister(params[0].deviceId, this)
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher().removeCallback(outerCallback)
    }
}
