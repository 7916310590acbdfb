/*
 * Plays a device channel's cloud recording by requesting download params, downloading each one's
 * stream and writing the bytes to the player. seek starts it: it sends a speed or normal-rate
 * request, queues each param emitted, and when the request completes submits this Runnable, whose
 * run drains the queue one download at a time. When the download task finishes with an empty
 * queue, the listener asks for the next batch, and that request's completion submits a new run. At
 * normal speed the batch is found by incrementing the last file name, at higher speeds from the
 * last position. A "message list is empty" error ends playback by writing an end-of-write marker;
 * other request errors stop the task.
 */
package com.garviza.ipcdouble.mvvm.cloud

import android.content.Context
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.CloudData
import com.garviza.ipcdouble.beans.CloudDownloadTaskParam
import com.lanlevio.adapter.lemon.DownloadRange
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.Future

class RecordPlayTask(context: Context,
                     private val deviceId: String,
                     private val channel: Int,
                     private val startTimestamp: Long,
                     private val speed: Int = 1,
                     private val dataReceiver: OnDataReceiver,
                     private val playbackListener: OnCalreRioPlaybackStateListener,
                     downStreamBufferSize: () -> Int) : BaseCloudTask(
                         context,
                        deviceId,
                        channel,
                         startTimestamp,
                        downStreamBufferSize), Runnable {
    /**
     * The param that was dequeued when the queue became empty, which is the last one of a batch;
     * requestAppendRecord builds the next file name from its URL.
     */
    private var lastCloudDownload: CloudDownloadTaskParam? = null
    /**
     * Counts failed finishes in a row that arrive with an empty queue; one clean finish sets it
     * back to zero.
     */
    private var retryCount = 0
    private var executorFuture: Future<*>? = null
    /**
     * True when nothing has been submitted yet, or when the last submitted run is done or
     * cancelled; each submit helper checks it so a pending run is not queued a second time.
     */
    private val isExecutorFutureFinished get() = executorFuture?.let { it.isDone || it.isCancelled } ?: true

    companion object {
        const val MAX_RETRY_COUNT = 3
    }

    init {
        downloadTask.setOnCloudDownloadListener(object : CloudDownloadTask.CloudDownloadListener {
            // The stream download passes false to onFinished either way; a failed read or tail
            // probe is reported here first.
            private var segmentFailed = false

            override fun onSegmentResult(isSuccess: Boolean, url: String, range: DownloadRange) {
                if (!isSuccess) segmentFailed = true
            }

            override fun onFinished(success: Boolean) {
                Log.d(tag, "DownloadTask over, size=" + paramQueue.size)
                // The flag is read and then reset, so each finish is judged only on the segments
                // of its own download.
                val failed = segmentFailed
                segmentFailed = false
                // A non-empty queue means run still has params to work through, so no new request
                // is sent.
                if (!paramQueue.isEmpty()) {
                    return
                }
                // After more than MAX_RETRY_COUNT failed empty-queue finishes in a row, each further
                // request waits 5 s on the listener's thread.
                if (failed) {
                    retryCount++
                } else {
                    retryCount = 0
                }
                if (retryCount > MAX_RETRY_COUNT) {
                    Thread.sleep(5000)
                }
                if (speed>1) {
                    requestNextSpeedRecord()
                } else {
                    requestAppendRecord()
                }
            }
        })
    }

    /**
     * Does nothing after stop has shut the executor down, so a request that completes late starts
     * no new run.
     */
    private fun submitIfIdle() {
        val result = isExecutorFutureFinished
        if (result) {
            if (!executor.isShutdown && !executor.isTerminated) {
                executorFuture = executor.submit(this)
            }
        }
    }

    /**
     * Same as submitIfIdle, but an executor that is already shut down is logged.
     */
    private fun submitIfIdleOrLog(){
        val result = isExecutorFutureFinished
        if (result) {
            if (!executor.isShutdown && !executor.isTerminated) {
                executorFuture = executor.submit(this)
            }else{
                Log.e(tag,"executors.submit error executors isShutdown or isTerminated")
            }
        }
    }

    /**
     * Used by seek; unlike the other two helpers, it does not check the executor's state before
     * submitting.
     */
    private fun submitIfNotRunning(){
        val result = isExecutorFutureFinished
        if (result) {
            executorFuture = executor.submit(this)
        }
    }

    /**
     * Example: a last URL ending "/rec/00000123.ts" gives prefix ".../rec/", number 124, padding
     * "00000" and next name "00000124". The eight characters after the last slash must be digits;
     * otherwise substring or toInt throws.
     */
    private fun requestAppendRecord() {
        lastCloudDownload?.let {
            val lastFullPath = it.url ?: return
            val lastDashIndex = lastFullPath.lastIndexOf("/") + 1
            val fullpathPrefix = lastFullPath.substring(0, lastDashIndex)
            // The next file name is the last one's 8-digit number plus one, zero-padded
            val lastFileName = lastFullPath.substring(fullpathPrefix.length, fullpathPrefix.length + 8)
            val number = lastFileName.toInt() + 1
            val zeroStr = when {
                number < 10 -> "0000000"
                number < 100 -> "000000"
                number < 1000 -> "00000"
                number < 10000 -> "0000"
                number < 100000 -> "000"
                number < 1000000 -> "00"
                number < 10000000 -> "0"
                else -> ""
            }
            val nextFileName = zeroStr.plus(number)
            // The queue is checked again so that no request is sent while params are still
            // waiting.
            if (paramQueue.isEmpty()) {
                val list = ArrayList<String>().apply {
                    add(nextFileName)
                }
                val pathPrefix = try {
                    URL(fullpathPrefix).path
                } catch (e: MalformedURLException) {
                    Log.e(tag, "URL prefix error", e)
                    fullpathPrefix.substring(fullpathPrefix.indexOf(".com") + 5)
                }
                disposable = requestApi.requestCalreRioAppendTasks(deviceId, channel, pathPrefix, list)
                        .subscribe({
                            paramQueue.put(it)
                        }, {
                            Log.e(tag, "requestCloudRecodeAppendServer error", it)
                            // This message is treated as the end of the recording: a one-byte
                            // write with isEndOfWrite set lets the player finish. Any other error
                            // stops the task.
                            if (it.message == "message list is empty") {
                                writeData(CloudData(byteArrayOf(1), 1, false,
                                        isEndOfWrite = true, isRestart = false, buffer2k = byteArrayOf(0), fileOffset = 0))
                            } else {
                                stop()
                            }
                        }
                        ) {
                            submitIfIdle()
                        }
            }
        }
    }

    private fun requestNextSpeedRecord() {
        // Unlike the append request, this one is explicitly subscribed on the IO scheduler.
        disposable = requestApi.requestCloudSpeedTasksFromLast(deviceId, channel, speed)
            .subscribeOn(Schedulers.io())
            .subscribe({
                paramQueue.put(it)
            }, {
                Log.e(tag, "requestSpeedRecordNext error", it)
                if (it.message == "message list is empty") {
                    writeData(CloudData(byteArrayOf(1), 1, false,
                        isEndOfWrite = true, isRestart = false, buffer2k = byteArrayOf(0), fileOffset = 0))
                } else {
                    stop()
                }
            }) {
                submitIfIdleOrLog()
            }
    }

    /**
     * Runs on the executor thread. Each exception stops the whole task and ends the loop, while
     * params that are still queued are cleared by stop.
     */
    override fun run() {
        while (paramQueue.isNotEmpty()) {
            Log.i(tag, "run:queue.size = <${paramQueue.size}> isFirstFile=$isFirstFile")
            try {
                val downloadTaskParam = paramQueue.poll()
                downloadTaskParam?.run {
                    if (paramQueue.isEmpty()) {
                        // Recorded only when this param empties the queue, so lastCloudDownload
                        // always refers to the end of the current batch.
                        lastCloudDownload = downloadTaskParam
                    }
                    val isLastParam = downloadTaskParam.isLast
                    waitDownstream()
                    // runBlocking holds the executor thread until the whole flow is collected, so
                    // params download strictly one after another.
                    runBlocking { startDownload(downloadTaskParam, isLastParam) }
                    isFirstFile = false
                }
            }catch (e:Exception){
                stop()
                Log.e(tag, "internalCall error", e)
                return
            }
        }
    }

    /**
     * Flow errors are only logged, so run carries on with the next param. Each chunk goes through
     * writeData, which blocks until the player accepts it and so paces the download to the player.
     */
    private suspend fun startDownload(param: CloudDownloadTaskParam, isLastDownloadTask: Boolean) {
        Log.i(tag, "startDownload isFirstFile=" + isFirstFile)
        downloadTask.downloadStream(param, isFirstFile, isLastDownloadTask)
                .catch {
                    Log.e(tag, "startDownload error:$it")
                }
                .collect {
                   writeData(it)
                }
    }

    /**
     * The timestamp argument is ignored: the request always starts at the constructor's
     * startTimestamp. The request is subscribed before the player starts and before the state
     * listener is attached.
     */
    override fun seek(timestamp: Long) {
        Log.i(tag, "launch startTimestamp=$startTimestamp speed=$speed")
        val observable: Observable<CloudDownloadTaskParam> = if (speed > 1) {
            requestApi.requestCloudSpeedTasks(deviceId, channel, startTimestamp, speed)
        } else {
            requestApi.requestCalreRioTasks(deviceId, startTimestamp, channel)
        }
        disposable = observable.subscribe({
            paramQueue.put(it)
        }, {
            Log.e(tag, "requestServer error", it)
            stop()
        }) {
            submitIfNotRunning()
        }
        playback.playByVideoRaw(true, dataReceiver, dataReceiver, 1)
        playback.setOnCalreRioPlaybackStateListener(playbackListener)
    }

    /**
     * Base teardown runs first. The run is then cancelled with interruption, and lastCloudDownload
     * is cleared so that a later finish callback makes requestAppendRecord return without sending
     * a request.
     */
    override fun stop() {
        super.stop()
        Log.i(tag, "RecordPlayTask going to release cb")
        executorFuture?.cancel(true)
        executorFuture = null
        lastCloudDownload = null
    }
}
