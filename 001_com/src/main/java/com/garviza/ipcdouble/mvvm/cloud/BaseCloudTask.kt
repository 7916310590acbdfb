/*
 * Plays back cloud recordings through a native player. Construction sets the player up for file
 * storage, and any player error tears the task down through stop. Subclasses fill paramQueue, run
 * their work on the single-thread executor, and call waitDownstream before each download so it
 * pauses while the downstream buffer is large. They then push bytes through writeData, which
 * retries until the player accepts them. pause and resume switch the download task and the player
 * together, and seek and setSpeed do nothing at this level.
 */
package com.garviza.ipcdouble.mvvm.cloud

import android.content.Context
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.CloudData
import com.garviza.ipcdouble.beans.CloudDownloadTaskParam
import com.lanlevio.adapter.lemon.PlaybackControl2
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType
import com.velravik.video.jni.CloudPlayback
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue

open class BaseCloudTask(context: Context,
                         deviceId: String,
                         channel: Int,
                         startTimestamp: Long,
                         var downStreamBufferSize: () -> Int) : PlaybackControl2 {
    /**
     * javaClass is the runtime class, so a RecordPlayTask on channel 2 logs as
     * "RecordPlayTask[2]".
     */
    var tag = javaClass.simpleName + "[" + channel + "]"
    var playback: CloudPlayback = CloudPlayback()
    /**
     * 20 is only the initial capacity, not a limit: the queue grows as needed, and poll returns
     * params by their natural ordering rather than by insertion order.
     */
    val paramQueue = PriorityBlockingQueue<CloudDownloadTaskParam>(20)
    /**
     * The service is created on first use, so no request object exists until a subclass sends its
     * first request.
     */
    val requestApi by lazy { createRequestApi() }
    /**
     * A single thread means queued runs execute one after another; shutdownNow in stop interrupts
     * a run that is in progress.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var fileProcessHelper = CloudRecodeFileProcessHelper(context, startTimestamp, deviceId, channel)
    var downloadTask = CloudDownloadTask(channel, deviceId)
    var disposable: Disposable? = null
    private var serverListener: RequestServerListener? = null
    /**
     * Stays true until the first download param has been processed, so only that download is
     * treated as the first file.
     */
    var isFirstFile = true
    val requestServerListener: RequestServerListener?
        get() = serverListener

    init {
        // The player is initialized before the error listener is attached.
        playback.init(CalreRioStorageType.FILE_STORAGE.type)
        playback.setOnErrorListener(::onPlaybackError)
    }

    fun setRequestServerListener(serverListener: RequestServerListener) {
        this.serverListener = serverListener
    }

    /**
     * Unlike setRequestServerListener, this accepts null, so it can also clear the listener.
     */
    fun setOnRequestServerListener(serverListener: RequestServerListener?) {
        this.serverListener = serverListener
    }

    interface RequestServerListener {
        fun onRequestResult(result: Boolean)
        fun onRecordRequest(timestamp: Long, continue2: Boolean)
    }

    /**
     * Holds this object's lock while retrying, so concurrent writers are serialized and block each
     * other. An interrupt is logged and ends the loop, keeping the thread's interrupt status.
     */
    fun writeData(cloudData: CloudData) {
        synchronized(this) {
            // Retry until the player accepts the data
            while (!playback.writeDataBytesV2(cloudData.bytes, cloudData.byteSize, cloudData.isStartFile, cloudData.isEndOfWrite, cloudData.isRestart,
                            cloudData.buffer2k, cloudData.fileOffset)) {
                try {
                    Thread.sleep(1500)
                } catch (e: InterruptedException) {
                    Log.e(tag, "writeDataBytes error", e)
                    Thread.currentThread().interrupt()
                    return
                }
            }
        }
    }

    /**
     * Polls once per second while the supplier reports more than 100. An exception during sleep is
     * logged and the wait goes on.
     */
    fun waitDownstream() {
        while (downStreamBufferSize() > 100) {
            Log.d(tag, "waiting downstream: " + downStreamBufferSize())
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
                Log.w(tag, "waiting downstream", e)
            }

        }
    }

    private fun createRequestApi(): CalreRioDownloadService {
        return CalreRioDownloadService()
    }

    /**
     * The player is stopped and released first, then the request subscription, the download task
     * and the executor, and finally the queue is emptied.
     */
    override fun stop() {
        Log.d(tag, "release task")
        playback.stop()
        playback.uninit()
        disposable?.dispose()
        downloadTask.release()
        executor.shutdownNow()
        paramQueue.clear()
        // Replacing the supplier makes any waitDownstream loop still running exit within one
        // second of stop.
        downStreamBufferSize = { 0 }
    }

    override fun pause() {
        Log.i(tag, "pause")
        downloadTask.setPaused(true)
        playback.pause()
    }

    override fun resume() {
        Log.i(tag, "resume")
        downloadTask.setPaused(false)
        playback.resume()
    }

    override fun seek(timestamp: Long) {
    }

    override fun setSpeed(speed: Int) {
    }

    /**
     * Any player error ends the whole task; in a subclass this runs the overridden stop, so its
     * cleanup happens too.
     */
    private fun onPlaybackError(playback: CloudPlayback) {
        Log.e(tag, ":setOnErrorListener ")
        stop()
    }

}
