/*
 * Downloads a recorded time range from a device as separate video, audio and timestamp files, then
 * muxes them into an mp4 and saves it to the gallery. preload registers device callbacks, a
 * network listener and a 40-second timeout handler; call then starts the sync through internCall,
 * whose success schedules doExportVideo on an io worker. onRecieve holds incoming frames until a
 * key frame or the end frame and then hands them to mQueue, which doExportVideo drains into the
 * files. At each key frame the worker persists params as a resume checkpoint, so a later resume or
 * retry appends to the same partial files. Device sleep, network changes, timeouts, command errors
 * and exceptions all go through callFail, which cancels, posts Fail and reports a code through
 * resultCallback.
 */
package com.garviza.common.task.local

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.VelravikApplication
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.CmdApi
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.HexUtils
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.MediaFileController
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.netstate.util.NetStateDetailUtil
import com.velravik.sdk.utils.MD5Util
import com.velravik.video.jni.Decoder
import com.velravik.video.jni.MuxingRecorder
import com.zendanor.video.base.context.BaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * resultCallback receives progress, remainingTime and a reason: progress updates pass -6, the
 * start of muxing passes 2, the final outcome passes 0 or -3, and failures pass the code given to
 * callFail.
 */
open class LocalRecordExportTask(owner: LifecycleOwner,
                            val params: Params, val resultCallback:(progress:Int,speed:Int,reason:Int)->Unit
) :
    AbsLocalExportTask<Result>(owner), OnVideoDataCallback, ILocalRecordExportTask,
    IPreConnect by PreConnectImpl(params.deviceId) {
    companion object {

        val TAG = "LocalRecordExportTask"


        /**
         * Hashes the device id so each device has one key; the _single and _double variants derive
         * from it, and the single one also names the intermediate files.
         */
        fun getTaskKey(deviceId: String): String {
            return MD5Util.MD5Hash(deviceId)
        }

        fun getTaskKeyDouble(deviceId: String): String {
            return "${getTaskKey(deviceId)}_double"
        }

        fun getTaskKeySingle(deviceId: String): String {
            return "${getTaskKey(deviceId)}_single"
        }

        /**
         * Drops both checkpoint variants from the EXPORT_RECORD_SP store; called after a
         * successful export so no stale resume entry is found.
         */
        fun removeTaskKey(deviceId: String) {
            Log.i(TAG, "removeTaskKey $deviceId")
            AnalyticsTracker.removeKey("EXPORT_RECORD_SP", getTaskKeySingle(deviceId))
            AnalyticsTracker.removeKey("EXPORT_RECORD_SP", getTaskKeyDouble(deviceId))
        }

        /**
         *
         * @param isList 如果是同时下载2个会缓存成list
         */
        fun getCacheExportParam(deviceId: String, isList: Boolean): MutableList<Params> {
            // Reads back a stored checkpoint: the _double key holds a JSON array parsed with Gson,
            // the _single key one Params object; an empty or missing entry yields an empty list.
            val list = mutableListOf<Params>()
            val cache = if (isList) {
                AnalyticsTracker.getString3(
                    "EXPORT_RECORD_SP",
                    getTaskKeyDouble(deviceId),
                    ""
                )


            } else {
                AnalyticsTracker.getString3(
                    "EXPORT_RECORD_SP",
                    getTaskKeySingle(deviceId),
                    ""
                )

            }
            Log.i(TAG,"getCacheExportParam deviceId = $deviceId cache = $cache")
            if (!TextUtils.isEmpty(cache)) {
                if (isList){
                    val listType = object : TypeToken<ArrayList<Params>>() {}.type
                    val fromJson: ArrayList<Params> = Gson().fromJson(cache, listType)
                    list.addAll(fromJson)
                }else{
                    val param =
                        JsonHelper.getInstance().toObject(cache, Params::class.java)
                    list.add(param)
                }


            }
            return list

        }


    }

    /**
     * Persisted as JSON for resume: currentTime is the utc_time_stamp of the last key frame
     * reached, currentReceiverSize the bytes received up to it, and isResumeTask or isRetry makes
     * the output streams append instead of truncate.
     */
    data class Params(
        var deviceId: String,
        var dir: String,
        var systemAlbumDir: String,
        var startTime: Long,
        var endTime: Long,
        var size: Long,
        var channel: Int,
        var currentTime: Long,
        var isResumeTask: Boolean = false,//是否是恢复任务
        var isRetry: Boolean = false,//是否是重试任务
        var isOver: Boolean = false, //是否已完成
        var currentReceiverSize: Long = 0/*手机已接收的数据量*/
    ) {


        override fun toString(): String {
            return "Params(deviceId='$deviceId', dir='$dir', systemAlbumDir='$systemAlbumDir', startTime=$startTime, endTime=$endTime, size=$size, channel=$channel, currentTime=$currentTime, isResumeTask=$isResumeTask, isRetry=$isRetry, isOver=$isOver, currentReceiverSize=$currentReceiverSize)"
        }


    }

    /**
     * Holds the preConnect and startSyncDown chain; cancel disposes it.
     */
    var mSubscription: Disposable? = null

    /**
     * The io worker running doExportVideo, stored so cancel can dispose it.
     */
    var mExportSubscription: Disposable? = null

    /**
     * Carries frames from onRecieve to the doExportVideo worker, which polls it without blocking.
     */
    private val mQueue = LinkedBlockingQueue<AvData>()
    /**
     * Frames received since the last key frame; they reach mQueue only in batches that end with
     * the next key frame or the end frame.
     */
    val mCacheList = ArrayList<AvData>()
    /**
     * Only copied from mCurrentReceiveSize and logged.
     */
    private var mCurrentCalculateSize: Long = 0L
    /**
     * Bytes received before this run, restored from params on resume or retry; the speed estimate
     * excludes them and checkpoints add them back.
     */
    private var startReceiveSize: Long = 0L;
    /**
     * All bytes counted by onRecieve, restored ones included; the numerator of progress.
     */
    var mCurrentReceiveSize: Long = 0L
    /**
     * Starts true so onRecieve drops data until internCall clears it; setting it true again lets
     * doExportVideo exit once mQueue is empty.
     */
    var isStop = AtomicBoolean(true)

    /**
     * Volatile because onRecieve sets it and the worker reads it after its loop; it marks that the
     * end frame was queued even when the posted Success is not yet visible.
     */
    @Volatile
    var isReceiveOver = false

    /**
     * Seconds left per the last speed estimate; sent as resultCallback's second argument.
     */
    private var remainingTime: Long = 0
    /**
     * Counts calls between speed estimates.
     */
    private var iFrameNum = 0
    private var startExportTime: Long = 0
    /**
     * Set when muxing starts; from then calculateDurationWithProgress sends no callback.
     */
    private var isMarge: Boolean = false
    /**
     * Bytes written in this run; added to startReceiveSize for the checkpoint size.
     */
    private var writeFileSize: Long = 0
    /**
     * Read and written under this object's monitor, together with closeStream, so the worker never
     * writes after another thread closed the streams.
     */
    private var isStreamClosed = false

    /**
     * Intermediate files are named after mTaskKey, so a resumed task for the same device finds the
     * same partial files; the path is created on first access.
     */
    private val mInCompletedH265File by lazy {
        File(params.dir, "${mTaskKey}.h265").apply {

            FileUtils.createPathIfNeeded(params.dir, name)
        }

    }
    private val mInCompletedG711AFile by lazy {
        File(params.dir, "${mTaskKey}.g711a").apply {
            FileUtils.createPathIfNeeded(params.dir, name)
        }

    }
    private val mInCompletedTSFile by lazy {
        File(params.dir, "${mTaskKey}.timestamps").apply {
            FileUtils.createPathIfNeeded(params.dir, name)
        }

    }
    private val mInCompletedAudioTSFile by lazy {
        File(params.dir, "${mTaskKey}_a.timestamps").apply {
            FileUtils.createPathIfNeeded(params.dir, name)
        }

    }
    /**
     * The mp4 name uses the current date and startTime in seconds, fixed at first access; e.g.
     * startTime 90500 gives the suffix _90. For a fresh task that first access is the cleanup in
     * preload.
     */
    private val mCompletedFile by lazy {
        var taskKey =
            "${String.format(
                "%s_%s",
                "export",
                DateDiffUtil.formatDate(System.currentTimeMillis())
            )}_${(params.startTime / 1000)}"
        Log.e(TAG, ": mCompletedFile taskKey = <$taskKey>")
        File(params.dir, "${taskKey}.mp4").apply {
            FileUtils.createPathIfNeeded(params.dir, name)
        }


    }
    private val mRecorder: MuxingRecorder = MuxingRecorder()

    /**
     * Fails with -5 when the status callback reports status 1 for this task's device; other
     * devices and statuses are ignored.
     */
    private val outerCallback = OnDevStatusChangeCallback { deviceId, _, status ->
        if (1 == status && params.deviceId == deviceId) {
            callFail("device sleep",-5)//休眠状态
        }
        0
    }

    /**
     * Opened lazily in append mode for resume or retry so new frames extend the partial file; a
     * fresh task truncates it.
     */
    private val mH265FileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedH265File, params.isResumeTask || params.isRetry/*追加实现断点任务*/)
    }

    private val mG711AFileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedG711AFile, params.isResumeTask || params.isRetry)
    }

    private val mTSFileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedTSFile, params.isResumeTask || params.isRetry)
    }

    private val mAudioTSFileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedAudioTSFile, params.isResumeTask || params.isRetry)
    }


    private val mTaskKey by lazy {
        getTaskKeySingle(params.deviceId).apply {
            Log.e(TAG, ": mTaskKey  = <$this>")

        }
    }
    /**
     * Created in preload on that thread's Looper; carries message 1, the 40-second no-data
     * timeout. Null if preload ran on a thread without a Looper.
     */
    var mHandler: Handler? = null




    /**
     * Called by the worker just before a key frame is written, so the saved size excludes that
     * frame and currentTime is its timestamp, which internCall uses as the resume start.
     */
    private fun cacheIFrameTimeWithRename(utcTimeStamp: Long) {//缓存断点信息
        Log.e(
            TAG,
            "cacheIFrameTime:utcTimeStamp = <${DateDiffUtil.formatTime(utcTimeStamp)}> writeFileSize = $writeFileSize" +
                    "task start = ${DateDiffUtil.formatTime(params.startTime)} endTime = ${DateDiffUtil.formatTime(
                        params.endTime
                    )}"
        )
        params.currentTime = utcTimeStamp
        params.currentReceiverSize = (startReceiveSize + writeFileSize)
        val key = JsonHelper.getInstance().toJson(params)
        Log.e(TAG, "cacheIFrameTimeWithRename:key = <$key>")
        AnalyticsTracker.putValueCommit("EXPORT_RECORD_SP", mTaskKey, key)
    }


    private fun calculateDurationWithProgress(isEnd: Boolean) {
        // A zero size means no progress and no callback at all.
        if (params.size==0L) return;//避免除以0
        // e.g. 4,000,000 of 10,000,000 bytes gives 40; it is held at 99 until isEnd.
        val progress = (mCurrentReceiveSize.toDouble() / params.size * 100).toInt()//下到本地的进度
        if (params.size > mCurrentReceiveSize) {
            val elapsedTime = System.currentTimeMillis() - startExportTime
            // Estimates only on every fourth call: iFrameNum goes 0, 1, 2, and the call finding 3
            // computes and resets it. With 4,000,000 bytes received this run in 8000 ms, speed is
            // 500,000 bytes per second, and 6,000,000 left gives 12 seconds.
            if (iFrameNum>2) {
                val current = mCurrentReceiveSize - startReceiveSize
                val speed = current / (elapsedTime / 1000.0)
                Log.i(
                    TAG,
                    "calculateDurationWithProgress mCurrentReceiveSize=$mCurrentReceiveSize  mCurrentCalculateSize=$mCurrentCalculateSize speed = $speed elapsedTime = $elapsedTime"
                )
                remainingTime = ((params.size - mCurrentReceiveSize) / speed).toLong()
                iFrameNum=0
            }else{
                iFrameNum++
            }
        }
        Log.e(TAG, "calculateDurationWithProgress:mCurrentReceiveSize = <$mCurrentReceiveSize>")
        Log.e(TAG, "calculateDurationWithProgress:progress = <$progress> #### remainingTime = <$remainingTime>")
        val newProgress = if (isEnd) {
            ILocalRecordExportTask.MAX_PROGRESS
        } else {
            Math.min(99, progress)//不能100
        }
        Log.e(TAG, "calculateDurationWithProgress:isEnd = <$isEnd> #### newProgress = <$newProgress>")
        if (!isMarge) {

            resultCallback(newProgress,remainingTime.toInt(),-6)

        }
        mCurrentCalculateSize = mCurrentReceiveSize
    }

    /**
     * Shares the monitor with the write block in doExportVideo; isStreamClosed is set first so a
     * writer waiting on the monitor returns instead of writing to a closed stream.
     */
    @Synchronized
    private fun closeStream() {
        isStreamClosed = true
        mH265FileOutputStream.flush()
        mH265FileOutputStream.close()

        mTSFileOutputStream.flush()
        mTSFileOutputStream.close()

        mG711AFileOutputStream.flush()
        mG711AFileOutputStream.close()

        mAudioTSFileOutputStream.flush()
        mAudioTSFileOutputStream.close()
    }

    /**
     * Deletes the four intermediate files and also the mp4 in params.dir; the results are only
     * logged.
     */
    private fun deletedInCompletedFile() {
        val deleteH265 = FileUtils.deleteFile(mInCompletedH265File)
        val deletePcm = FileUtils.deleteFile(mInCompletedG711AFile)
        val deleteTS = FileUtils.deleteFile(mInCompletedTSFile)
        val deleteAudioTS = FileUtils.deleteFile(mInCompletedAudioTSFile)
        val delete = FileUtils.deleteFile(mCompletedFile)
        Log.e(
            TAG,
            "deletedInCompletedFile:mInCompletedH265File = <${mInCompletedH265File.absolutePath}> #### deleteH265 = <$deleteH265>"
        )
        Log.e(
            TAG,
            "deletedInCompletedFile:mInCompletedG711AFile = <${mInCompletedG711AFile.absolutePath}> #### deletePcm = <$deletePcm>"
        )
        Log.e(
            TAG,
            "deletedInCompletedFile:mInCompletedTSFile = <${mInCompletedTSFile.absolutePath}> #### deleteTS = <$deleteTS>"
        )
        Log.e(
            TAG,
            "deletedInCompletedFile:mInCompletedAudioTSFile = <${mInCompletedAudioTSFile.absolutePath}> #### deleteTS = <$deleteAudioTS>"
        )
        Log.e(
            TAG,
            "deletedInCompletedFile:mCompletedFile = <${mCompletedFile.absolutePath}> #### delete = <$delete>"
        )
    }

    /**
     * Returns the first IPv4 address of the first interface that is up and not loopback, in
     * enumeration order; null when none exists or enumeration throws.
     */
    private fun getHostAddress(): String? {
        try {
            val networkInterface = Collections.list<NetworkInterface>(
                NetworkInterface
                    .getNetworkInterfaces()
            )
            for (ni in networkInterface!!) {
                Log.w(TAG, "getAllBroadcastAddresses: info = <$ni>")
                if (ni.isUp && !ni.isLoopback) {
                    Log.w(TAG, "getAllBroadcastAddresses: info.getName() = <${ni.name}>")
                    for (ia in Collections.list(ni.inetAddresses)) {
                        if (ia is Inet4Address) {
                            Log.w(TAG, "getAllBroadcastAddresses: address = <${ia.hostAddress}>")
                            return ia.hostAddress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //本地模式设备需先发送本机IPv4地址
    fun preConnect(deviceId: String): Observable<Int> {
        // Without a local address the chain errors; only local-mode devices are sent the address,
        // and either way success emits 1.
        val hostAddress = getHostAddress()
        if (hostAddress.isNullOrEmpty()) {
            return Observable.error(Throwable("get address failed"))
        }
        return if (LocalModeConnManager.isLocalModeDev(deviceId)) {
            CmdApi.sendHostAddress(deviceId, hostAddress).map { 1 }
        } else {
            Observable.just(1)
        }
    }

    /**
     * Asks the media scanner to scan systemAlbumDir; the completion callback only logs.
     */
    private fun notifyMedia() {
        MediaScannerConnection.scanFile(
            VelravikApplication.get(),
            arrayOf(params.systemAlbumDir),
            null
        ) { path, uri ->
            Log.e(TAG, "notifyMedia:path = <$path> uri =$uri")
        }
    }

    /**
     * Order matters: cancel disposes the subscriptions and unregisters callbacks, isStop then lets
     * doExportVideo leave its loop, and closeStream takes the monitor so no further write lands.
     * The code reaches resultCallback as reason with progress and time 0.
     */
    fun callFail(error: String, resultCode: Int) {
        Log.e(TAG, "callFail:error = <$error>")
        cancel(false)
        isResult().postValue(Result.Fail)
        isStop.set(true)
        this.resultCallback(0, 0, resultCode)
        closeStream()
        NetworkLiveData.getInstance(VelravikApplication.get()).setNetChangeListener(null)
    }

    /**
     * Returns early once isCancel is true, so callFail and a later cancel do not repeat cleanup.
     */
    override fun cancel(isUserCancel: Boolean) {
        if (isCancel) {
            Log.i(TAG, "cancel but canceled")
            return
        }
        super.cancel(isUserCancel)
        Log.i(TAG, "cancel isUserCancel $isUserCancel")
        mSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        mExportSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        // Dropping queued and cached frames means nothing more is written; doExportVideo also
        // checks isCancel and closes the streams.
        mQueue.clear()
        mCacheList.clear()
        pauseLocalExPort()
        closeConnect()
        mHandler?.removeCallbacksAndMessages(null)
        SdkManager.get().cbDispatcher().syncDispatcher.unregister(params.deviceId, this)
        Velravik.get().deviceSdk.cbDispatcher()
            .deviceStatusDispatcher().removeCallback(outerCallback)

    }

    fun isExportStop(): Boolean {
        return isStop.get()
    }


    /**
     * Runs on the io worker and loops while not stopped or frames remain, so after onRecieve sets
     * isStop the rest of the queue is still drained; an empty poll just loops again.
     */
    fun doExportVideo() {//在工作线程中把队列数据写入文件
        startExportTime = System.currentTimeMillis()
        var lastTS:Long=0;
        val gopInfo = StringBuilder()
        while (!isStop.get()||mQueue.isNotEmpty()) {
            val poll = mQueue.poll()
            if (isCancel) {
                closeStream()
                return
            }
            if (poll != null) {

                // Before a key frame is written, progress is reported and the checkpoint saved
                // with its time, so a resume restarts at this key frame.
                if (poll.key_frame == 1) {
                    calculateDurationWithProgress(false)
                    cacheIFrameTimeWithRename(poll.utc_time_stamp)

                    Log.w(TAG, "doExportVideo gop info: $gopInfo")
                    gopInfo.clear()
                    gopInfo.append("key=").append(poll.utc_time_stamp).append(';')
                }

                // Re-checking isStreamClosed under the monitor stops a write after callFail closed
                // the streams from another thread.
                synchronized(this) {
                    if (isCancel || isStreamClosed) {
                        closeStream()
                        return
                    }
                    if (poll.data_type === DataType.VIDEO_DATA) {
                        mH265FileOutputStream.write(poll.data)
                        // Each video frame adds its time_stamp as 4 little-endian bytes to the
                        // timestamps file, which the muxer receives with the h265 file; gopInfo
                        // logs the gaps between them.
                        mTSFileOutputStream.write(HexUtils.intToBytesLittleEndian(poll.time_stamp.toInt()))
                        gopInfo.append(poll.time_stamp - lastTS).append(',')
                        lastTS = poll.time_stamp
                    } else {
                        mG711AFileOutputStream.write(poll.data)
                        mAudioTSFileOutputStream.write(HexUtils.intToBytesLittleEndian(poll.time_stamp.toInt()))
                    }
                }

                writeFileSize += poll.size //存储文件的大小
            }
        }

        Log.w(TAG, "doExportVideo gop info exit loop: $gopInfo")
        Log.e(TAG, "doExportVideo :isResult.value = <${isResult().value}>")
        // postValue reaches the LiveData asynchronously, so isReceiveOver also covers an end frame
        // whose Success is not yet visible; Fail or cancel only closes the streams and keeps the
        // partial files.
        if (isResult().value == Result.Success || isReceiveOver) {
            renameExportCompletedFile()
        } else {
            closeStream()
        }
        Log.i(TAG, "call() name = ${javaClass.simpleName} hash = ${hashCode()} over")
    }

    private fun renameExportCompletedFile() {
        // Removing the network and status listeners first keeps a late network change or sleep
        // report from failing a finished download.
        isMarge = true
        NetworkLiveData.getInstance(VelravikApplication.get()).setNetChangeListener(null)
        Velravik.get().deviceSdk.cbDispatcher()
            .deviceStatusDispatcher().removeCallback(outerCallback)
        this@LocalRecordExportTask.resultCallback(0, 0, 2)
        // Streams are flushed and closed before the muxer reads the files. isMarge is already
        // true, so the next call only updates mCurrentCalculateSize and logs.
        closeStream()
        calculateDurationWithProgress(true)
        Log.e(
            TAG,
            "renameExportCompletedFile:mCurrentReceiveSize = <$mCurrentReceiveSize> #### params.size = <${params.size}>"
        )


        val convertResult = ""

        Log.e(TAG, "renameExportCompletedFile:convertResult = <$convertResult>")
        //导出回放视频合成mp4
        val result = Decoder.nativeFilesToMkvOrMp4(
                mInCompletedH265File.absolutePath, mInCompletedG711AFile.absolutePath,
                mCompletedFile.absolutePath, mInCompletedTSFile.absolutePath,
                mInCompletedAudioTSFile.absolutePath, 1, 0, 0
            )
        Log.e(TAG, "renameExportCompletedFile:result = <$result>")

        // A native result of 0 or above becomes 0, otherwise -3; the album copy is attempted
        // either way.
        val newResult = if (result >= 0) 0 else -3


        val context = VelravikApplication.get()


        val albumName = context.getDeviceGalleryId().getGallery_id()

        // Copies the mp4 into the gallery album and scans when a uri comes back; a failure reports
        // -4 through callFail and returns before the checkpoint and files are removed.
        try {
            val uri: Uri? = MediaFileController.saveVideoStream(
                BaseApplication.mContext,
                mCompletedFile.getParent(),
                albumName!!,
                FileInputStream(mCompletedFile),
                mCompletedFile.getName()
            )
            Log.e(TAG, "renameExportCompletedFile:uri = <$uri>")

            if (null != uri) {
                notifyMedia()
            }
        }catch (e:Exception){
           callFail(e.message ?: e.toString(),-4)
        Log.e(TAG, "renameExportCompletedFile:e = <${e.printStackTrace()}>")
            return
        }




        // After reporting, the checkpoint keys, the intermediate files and the mp4 in params.dir
        // are deleted and pending timeouts removed.
        this@LocalRecordExportTask.resultCallback(0, 0, newResult)
        Log.e(TAG, "renameExportCompletedFile:" + mCompletedFile)



        removeTaskKey(params.deviceId)
        deletedInCompletedFile()
        mHandler?.removeCallbacksAndMessages(null)


    }

    /**
     * Arms the 40-second timeout first, so a sync that never delivers a key frame fails with -1.
     * internCall only starts asynchronous work, so the returned value is whatever the result holds
     * then; exceptions become callFail with -4.
     */
    override fun call(): Result? {
        Log.i(TAG, "call() name = ${javaClass.simpleName} hash = ${hashCode()} start")
        try {

            mHandler?.sendEmptyMessageDelayed(1, 40000);

            internCall()
        } catch (e: Exception) {
            callFail(e.message ?: e.toString(),-4)
            e.printStackTrace()
        }

        return isResult().value
    }



    /**
     * On resume the range starts at the checkpoint: startTime 1000, endTime 61000 and currentTime
     * 31000 request 30000 from 31000; otherwise 60000 from 1000. isStop is cleared before
     * subscribing so onRecieve accepts data.
     */
    open fun internCall() {
        val len = if (params.isResumeTask) {
            params.endTime - params.currentTime
        } else {
            params.endTime - params.startTime
        }
        val startTime = if (params.isResumeTask) {
            params.currentTime//断点位置开始
        } else {
            params.startTime
        }
        Log.e(TAG, "internCall:params = <$params>")
        Log.e(TAG, "call:len = <$len> isResumeTask=<${params.isResumeTask}> startTime= <$startTime>")
        isStop.set(false)
        mSubscription =
            preConnect(params.deviceId).flatMap { CmdApi.startSyncDown(params.deviceId, startTime, len, 1, null) }
                .subscribe({
                    // Storing the worker lets cancel dispose the export loop.
                    val worker = Schedulers.io().createWorker()
                    worker.schedule {
                        isReceiveOver = false
                        doExportVideo()
                    }
                    mExportSubscription = worker
                }, {
                    // Any error in preConnect or startSyncDown fails with 3001.
                    callFail("cmd fail",3001)
                })
    }


    /**
     * Accepts only data whose imagenum contains LOCAL_ while running, and every frame's size
     * counts toward progress. A frame at or past endTime, or of size 1, ends the stream; e.g. with
     * endTime 61000 a frame stamped 61000 ends it.
     */
    override fun onRecieve(
        imagenum: String,
        deviceId: String?,
        type1: MsgType?,
        data: AvData?
    ) {
        if (!imagenum.contains("LOCAL_")) return //只接受本地导出的数据
        if (isStop.get()) return;
        if (isCancel) {
            return
        }
        if (data == null) return
        mCurrentReceiveSize += data.size

        val isEnd = data.utc_time_stamp >= params.endTime||data.size==1
        // Non-key frames wait in mCacheList; a key frame flushes them ahead of itself.
        if (data.key_frame != 1 && !isEnd) {
            mCacheList.add(data)
        } else if (!isEnd) {
            writeIFrameData(data, false)
        }

        if (data.utc_time_stamp >= params.endTime||data.size==1) {
            writeIFrameData(data,true)

            isResult().postValue(Result.Success)
            isStop.set(true)
            isReceiveOver = true
            // Needs mHandler non-null, so preload must have run on a Looper thread.
            mHandler!!.removeCallbacksAndMessages(null)
            return
        }

    }

    //把缓存的帧和当前帧放入写文件队列，未结束时重新开始40S超时计时
    fun writeIFrameData(frame:AvData,isEnd:Boolean){
        // Only key frames and the end frame restart the timeout, so 40 seconds without either
        // fails the task even while other frames arrive.
        mHandler!!.removeCallbacksAndMessages(null)
        for (item in mCacheList) {
            mQueue.put(item)
        }
        mQueue.put(frame)
        mCacheList.clear()

        if (!isEnd){
            mHandler!!.sendEmptyMessageDelayed(1, 40000);
        }

    }

    /**
     * Must run before call: it saves an initial checkpoint, registers the sync and status
     * callbacks, and creates the timeout handler.
     */
    override fun preload() {
        super.preload()
        Log.e(TAG, "preload: ${params}")


        // currentTime 0 marks a task never checkpointed; storing startTime gives
        // getCacheExportParam an entry before the first key frame.
        if (params.currentTime.toInt() == 0) {
            params.currentTime = params.startTime
            val key = JsonHelper.getInstance().toJson(params)
            Log.e(TAG, "preload cacheIFrameTimeWithRename:key = <$key>")
            AnalyticsTracker.putValueCommit("EXPORT_RECORD_SP", mTaskKey, key)
        }



        SdkManager.get().cbDispatcher().syncDispatcher.register(params.deviceId, this)
        Velravik.get().deviceSdk.cbDispatcher()
            .deviceStatusDispatcher().setCallback(outerCallback)
        //监听网络状态
        NetworkLiveData.getInstance(VelravikApplication.get()).setNetChangeListener {
            // Local-mode devices ignore network changes; otherwise leaving Wi-Fi, or joining one
            // whose SSID differs from wifiName, fails with -1.
            if (LocalModeConnManager.isLocalModeDev(params.deviceId)) {
                return@setNetChangeListener
            }

            if (it != NetType.WIFI) {
                callFail("netType change",-1)
            } else {
                val wifiInfo = NetStateDetailUtil.getCurrentWifiInfo(TAG,
                    false)
                Log.d(TAG, "netType wifiName " + wifiName + " getSsid " + wifiInfo.ssid)
                if (!TextUtils.equals(wifiName, wifiInfo.ssid)) {
                    callFail("netType change no same wifi",-1)
                }
            }
        }
        // This observer only logs, bound to the owner's lifecycle.
        NetworkLiveData.getInstance(VelravikApplication.get())
            .observe(owner, Observer { t -> Log.d(TAG, "netType =$t") })


        // A fresh task deletes leftover files so the truncating streams start clean; resume or
        // retry restores the received size so progress and speed continue from the checkpoint.
        if (!params.isResumeTask&&!params.isRetry) {//第一次进来的

            Log.e(TAG, "preload:deleted = <$params>")
            deletedInCompletedFile()
        } else {
            mCurrentReceiveSize = params.currentReceiverSize/*断点传输已传输大小更新下*/
            startReceiveSize = params.currentReceiverSize
            Log.e(TAG, "preload:mCurrentReceiveSize = <$mCurrentReceiveSize>")
        }

        // Without a Looper on this thread mHandler stays null and no timeout exists, yet onRecieve
        // and writeIFrameData need it non-null.
        val looper = Looper.myLooper()
        mHandler = looper?.let {
            Handler(it, Handler.Callback { msg ->
                when (msg.what) {
                    1 -> {
                        callFail("time out",-1) //超40S未收到数据
                    }
                }
                true
            })
        }


    }


}
