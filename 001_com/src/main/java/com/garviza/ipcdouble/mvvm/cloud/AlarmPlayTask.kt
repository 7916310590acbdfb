/*
 * Plays an alarm push message's cloud recording through the inherited playback, either from a
 * completed local cache or from server downloads. seek stores the offset, then either submits this
 * task directly or requests download parameters, queues each one and submits this task when the
 * request completes; run repeats the same branch choice. The download listener collects successful
 * ranges for later decryption reads, deletes the incomplete file after a failed segment and
 * renames it once the whole download succeeds.
 */
package com.garviza.ipcdouble.mvvm.cloud

import android.content.Context
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.CloudDownloadTaskParam
import com.lanlevio.adapter.lemon.DownloadRange
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener
import com.velravik.sdk.platform.entity.v3.PushMsg
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.runBlocking

class AlarmPlayTask(
    context: Context,
    private val deviceId: String,
    private val channel: Int,
    private val pushMsg: PushMsg,
    private val dataReceiver: OnDataReceiver,
    private val listener: OnCalreRioPlaybackStateListener,
    downStreamBufferSize:() -> Int
) : BaseCloudTask(
    context,
    deviceId,
    channel,
    pushMsg.alarmTime,
    downStreamBufferSize
), Runnable {
    /**
     * Set by seek and read again by run on the executor thread to choose cache or download.
     */
    private var cacheAvailable = false
    private var timeOffset = 0L
    private var needCache = false

    /**
     * Grows with each successful segment and is passed whole to every readBuffer call.
     */
    private val downloadedRanges = ArrayList<DownloadRange>()

    companion object {
        // When set, an existing cache file is played instead of requesting the server
        var playbackEnabled = false
    }

    init {
        downloadTask.setOnCloudDownloadListener(object :
            CloudDownloadTask.CloudDownloadListener {
            override fun onSegmentResult(success: Boolean, url: String, range: DownloadRange) {
                Log.e(tag, "isSuccess = <$success> #### result = <$url> #### range = <$range>")
                if (!success) {
                    // A failed segment discards the partial file instead of recording a range.
                    fileProcessHelper.deleteIncompleteFile()
                } else {
                    downloadedRanges.add(range)
                }
            }

            @Throws(IOException::class)
            override fun readBuffer(bufferLen: Int, posPlus: Int, pos: Long): ByteArray? {
                return fileProcessHelper.buildDecryptionParams(bufferLen, posPlus, pos, downloadedRanges)
            }

            override fun onFinished(success: Boolean) {
                if (success) {
                    val w = fileProcessHelper.renameToFinal()
                    Log.d(tag, "cloudDownloadTask:renameCompletedFile = <$w>")
                }
            }
        })
    }

    override fun seek(position: Long) {
        this.timeOffset = position
        fileProcessHelper.ensureFilesExist()
        Log.i(tag, "launch:exists = <${fileProcessHelper.encryptFile.exists()}>")
        Log.i(tag, "launch:timesOffset=$position")
        // Cache replay needs both a completed file and playbackEnabled; if either is missing, the
        // server is asked.
        this.cacheAvailable = fileProcessHelper.hasCompletedFile()
        if (cacheAvailable && playbackEnabled) {
            requestServerListener?.onRecordRequest(pushMsg.timeLen, false)
            executor.submit(this)
        } else {
            // The server offset is the message's start offset plus the seek position, e.g. 5000 +
            // 2000 requests from 7000.
            disposable = (
                requestApi.requestMsgTokenTasks(
                    deviceId,
                    pushMsg.createTime,
                    pushMsg.startTimeOffset + position,
                    channel,
                    requestServerListener
                )
                    .subscribe({ task ->
                        paramQueue.put(task)
                    }, { throwable ->
                        Log.e(tag, "requestServer error", throwable)
                        // Only this exact message text reports limitTimeLen first; every error
                        // then stops the task.
                        if (throwable.message.equals("message list is empty")) {
                            requestServerListener?.onRequestResult(requestApi.limitTimeLen)
                        }
                        stop()
                    }) {
                        // Runs on completion, so processing starts only after every parameter has
                        // been queued.
                        executor.submit(this)
                    }
            )
        }
        // Playback starts in both branches, with dataReceiver serving as both data callbacks.
        playback.playByVideoRaw(true, dataReceiver, dataReceiver, 1)
        playback.setOnCalreRioPlaybackStateListener(listener)
    }

    override fun stop() {
        super.stop()
        // Cleared after the base stop so no further state callbacks reach the listener.
        playback.setOnCalreRioPlaybackStateListener(null)
    }

    override fun run() {
        if (cacheAvailable && playbackEnabled) {
            readCache()
        } else {
            processQueue()
        }
    }

    private fun readCache() {
        // Blocks the executor thread until the cache is read; an error is logged and ends the read
        // without stopping the task.
        runBlocking {
            fileProcessHelper.analyseParametersFromFile(timeOffset)
                .catch { t -> Log.e(tag, "analyseParametersFromFile error", t) }
                .collect { data -> writeData(data) }
        }
    }

    private fun processQueue() {
        Log.i(tag, "run:queue.size = <${paramQueue.size}> isFirstFile=$isFirstFile")
        // Any failure stops the task and ends processing of the queue
        try {
            while (paramQueue.isNotEmpty()) {
                val param = paramQueue.poll()
                if (param != null) {
                    // Old offset and encrypted files are removed before the first download so new
                    // data is not appended to them.
                    if (isFirstFile) {
                        fileProcessHelper.deleteOffsetAndEncryptFiles()
                    }
                    // Checked after polling, so with three queued parameters only the third is
                    // marked last.
                    val isLast = paramQueue.isEmpty()
                    waitDownstream()
                    runBlocking { startDownload(param, isLast) }
                    isFirstFile = false
                }
            }
        } catch (e: Exception) {
            stop()
            Log.e(tag, "internalCall error", e)
        }
    }

    private suspend fun startDownload(param: CloudDownloadTaskParam, isLastDownloadTask: Boolean) {
        Log.i(tag, "startDownload isFirstFile=$isFirstFile isNeedCache=$needCache")
        // Either downloads into the completed and offset files or streams without them; both paths
        // pass each buffer to writeData.
        if (needCache) {
            downloadTask.downloadToFile(
                param,
                fileProcessHelper.mCompletedFile,
                fileProcessHelper.mOffsetFile,
                isFirstFile,
                isLastDownloadTask
            )
                .catch { e -> Log.e(tag, "startDownload error:$e") }
                .collect { readBuffer -> writeData(readBuffer) }
        } else {
            // Errors are logged and swallowed here, so processQueue moves on to the next parameter
            // instead of stopping.
            downloadTask.downloadStream(
                param,
                isFirstFile,
                isLastDownloadTask
            )
                .catch { e -> Log.e(tag, "startDownload error:$e") }
                .collect { readBuffer -> writeData(readBuffer) }
        }
    }
}
