/*
 * Downloads a cloud recording segment over HTTP byte ranges and turns it into a Flow of CloudData
 * chunks, either writing it into local files (downloadToFile) or only emitting it
 * (downloadStream). Each entry point first runs a small probe request for the trailing TAIL_SIZE
 * bytes of the object. On the first call that probe fills in the codecs, and its bytes travel with
 * every chunk. It then requests the body range and reads it in 8192-byte steps, trimming at the
 * usable range end. Pause, release and progress are shared through instance fields that setPaused
 * and release change from outside the read loop, and the listener is told about segment success or
 * failure and completion.
 */
package com.garviza.ipcdouble.mvvm.cloud

import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.CloudData
import com.garviza.ipcdouble.beans.CloudDownloadTaskParam
import com.lanlevio.adapter.lemon.DownloadRange
import com.lanlevio.adapter.lemon.EncodeInfo
import com.lanlevio.adapter.lemon.EncodeInfoManager
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * One instance serves one device and channel; the codecs and firstFileOffset recorded by a first
 * call stay in the instance for later calls, so the same instance should run every segment of a
 * recording.
 */
class CloudDownloadTask(loginChannelID: Int, deviceId: String) {

    companion object {
        /**
         * The number of trailing bytes that getUsableRange keeps out of the body range and
         * downloadHeaderBytes fetches separately.
         */
        private const val TAIL_SIZE = 2048

        private fun createHttpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Every request from this client, both probe and body, goes through the retry
            // interceptor.
            builder.addInterceptor(RetryInterceptor(3))
            return builder.build()
        }
    }

    class RetryInterceptor(private val maxRetries: Int) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            var response = chain.proceed(request)
            var retryCount = 0
            // With maxRetries 3, a request whose responses stay non-2xx is sent at most 4 times
            // and the last failed response is returned anyway; an IOException from proceed is not
            // caught here and ends the call.
            while (!response.isSuccessful && retryCount < maxRetries) {
                retryCount++
                request = request.newBuilder().build()
                // The previous response is closed before the next attempt so its connection and
                // body are released.
                response.close()
                response = chain.proceed(request)
            }
            return response
        }
    }

    private val deviceId: String
    private var videoCodec: Int = 0
    private var audioCodec: Int = 0
    /**
     * Kept so that release() can cancel the blocking body request; a canceled OkHttp call makes a
     * blocked execute or read throw IOException.
     */
    private var downloadCall: Call? = null
    private var probeCall: Call? = null
    /**
     * Checked once per read in both read loops: once it is true, no further chunks are emitted for
     * the current body.
     */
    private var released = false
    /**
     * While true, the read loops wait on pauseLock between reads; setPaused(false) wakes them.
     */
    private var paused = false
    private var listener: CloudDownloadListener? = null
    private val logTag: String = CloudDownloadTask::class.java.simpleName + "[" + loginChannelID + "]"

    /**
     * The client is built on first use, inside the first probe request, not when the task is
     * constructed.
     */
    private val okHttpClientLazy = lazy {
        createHttpClient()
    }
    private val okHttpClient: OkHttpClient by okHttpClientLazy

    private val pauseLock = Object()

    // 初始化 CloudDownloadTask 实例
    init {
        this.deviceId = deviceId
    }

    /**
     * Stays -1 until downloadToFile runs with isFirstCall true, and is later passed to readBuffer
     * when the last task finishes.
     */
    private var firstFileOffset = -1L

    // 用于释放资源的方法
    fun release() {
        Log.i(logTag, "release")
        // Cancelling both calls makes any blocked execute or read fail, and the flag then stops
        // loops that are still between reads.
        downloadCall?.cancel()
        probeCall?.cancel()
        released = true
    }

    // 用于设置暂停状态的方法
    fun setPaused(paused: Boolean) {
        this.paused = paused
        if (!paused) {
            // notifyAll under the same lock the read loops wait on; each loop rechecks paused
            // after waking, so a wake while still paused just waits again.
            synchronized(pauseLock) {
                pauseLock.notifyAll()
            }
        }
    }

    // 是否已暂停
    fun isPaused(): Boolean {
        return paused
    }

    fun setOnCloudDownloadListener(onCloudDownloadListener: CloudDownloadListener) {
        this.listener = onCloudDownloadListener
    }

    // 获取可用的云文件范围的方法
    private fun getUsableRange(sourceOffset: Long, totalSize: Long, it: CalreRioStorageType): DownloadRange? {
        // For file storage the last TAIL_SIZE + 1 bytes are left out. Example: sourceOffset 0 and
        // totalSize 10000 give 0..7951, and totalSize 2000 gives null because it is below 2048.
        val range = if (it == CalreRioStorageType.FILE_STORAGE) {
            if (totalSize < TAIL_SIZE) {
                return null
            }
            // Other storage types would keep the whole span up to totalSize.
            DownloadRange(sourceOffset, totalSize - TAIL_SIZE - 1)
        } else {
            DownloadRange(sourceOffset, totalSize)
        }
        return range
    }

    // 下载头部字节
    private fun downloadHeaderBytes(
        url: String,
        totalSize: Long,
        isFirstCall: Boolean
    ): ByteArray {
        // Returned unchanged, as 2048 zero bytes, when the object is too small or the probe fails,
        // so callers always get a non-null buffer.
        var bytes = ByteArray(TAIL_SIZE)
        val mUsableRange = getUsableRange(
            0L, totalSize,
            CalreRioStorageType.FILE_STORAGE
        )
        if (mUsableRange == null) {
            Log.e(logTag, "mUsableRange = null")
            return bytes
        } else {
            // The probe covers what the usable range leaves out. For totalSize 10000 the usable
            // end is 7951, so the header sent is "bytes=7952-10000".
            val rangeReversalHeader = DownloadRange(
                mUsableRange.end + 1, totalSize
            )
            val request = Request.Builder()
                .url(url)
                .addHeader(
                    "RANGE", "bytes=" + rangeReversalHeader.start
                            + "-" + rangeReversalHeader.end
                )
                .build()

            try {
                probeCall = okHttpClient.newCall(request)
                // execute blocks the collecting thread; its result is stored in probeCall so that
                // release() can cancel it.
                val response = probeCall?.execute() ?: return bytes
                if (response.isSuccessful) {
                    val responseBody = response.body
                    if (responseBody != null) {
                        val headerBytes = responseBody.bytes()
                        //解析音视频编码信息
                        if (isFirstCall) {
                            // The audio and video codec bytes are read from offsets 1 and 2 of the
                            // probe response. A little-endian int at offset 24 is only logged. A
                            // response shorter than 28 bytes throws, and the catch below reports
                            // it.
                            audioCodec = headerBytes[1].toInt()
                            videoCodec = headerBytes[2].toInt()
                            val offset = headerBytes.readIntLE(24)
                            Log.e(
                                logTag,
                                "mAudioCodec" + " = <" + audioCodec
                                        + "> #### mVideoCodec" + " = <"
                                        + videoCodec + "> #### offset = <"
                                        + offset + ">"
                            )
                            val encodeInfo = EncodeInfo()
                            encodeInfo.setDeviceId(deviceId)
                            encodeInfo.setAudioCodec(audioCodec)
                            encodeInfo.setVideoCodec(videoCodec)
                            // Codec info is published per deviceId only on the first call, so
                            // later segments reuse the values already stored in this instance.
                            EncodeInfoManager.getInstance().putEncodeInfo(deviceId, encodeInfo)
                        }
                        bytes = headerBytes
                    }
                } else {
                    // A failed probe status is reported with the usable body range, not with the
                    // probe range.
                    listener?.onSegmentResult(
                        false,
                        url,
                        mUsableRange
                    )
                }
                response.close()
            } catch (e: Exception) {
                // Any exception, including a cancel from release(), is logged and reported as a
                // failed segment, and the default buffer is still returned.
                Log.e(logTag, "analyzeEncodingInformation:e = <${e.printStackTrace()}>")
                // A failure is reported to the listener.
                listener?.onSegmentResult(
                    false,
                    url,
                    mUsableRange
                )
            }
        }
        return bytes
    }

    /**
     * Assembles four bytes from index i as an unsigned little-endian int. For example, bytes 0x10
     * 0x00 0x00 0x00 give 16, and the top byte becomes the sign bit.
     */
    private fun ByteArray.readIntLE(i: Int): Int {
        return (this[i].toUByte()
            .toInt() and 0xff or
                (this[i + 1].toUByte()
                    .toInt() and 0xff shl 8
                        ) or
                (this[i + 2].toUByte()
                    .toInt()
                        and 0xff shl 16
                        ) or
                (this[i + 3].toUByte()
                    .toInt()
                        and 0xff shl 24))
    }

    fun downloadToFile(
        param: CloudDownloadTaskParam, mIncompleteFile: File, mIncompleteOffsetFile: File,
        isFirstCall: Boolean, isLastDownloadTask: Boolean
    ) = flow {
        // The probe runs before the body request inside the same flow, so codecs are known before
        // any chunk is emitted; nothing runs until the flow is collected.
        val last2kBuffer = downloadHeaderBytes(param.url, param.totalSize, isFirstCall)

        Log.d(logTag, "download:url = <" + param.url + "> firstFileOffset=" + firstFileOffset)
        // The offset is recorded only for the first segment and used at the end for readBuffer.
        if (isFirstCall) firstFileOffset = param.offset

        emitAll(
            downloadFile(
                param.url,
                param.totalSize,
                isLastDownloadTask,
                mIncompleteFile,
                mIncompleteOffsetFile,
                last2kBuffer,
                param.offset
            )

        )

    }

    /**
     * Same order as downloadToFile, probe then body, but no files are written and firstFileOffset
     * is left unchanged.
     */
    fun downloadStream(param: CloudDownloadTaskParam, isFirstFile: Boolean, isLastDownloadTask: Boolean) = flow {
        Log.w(logTag, "download:url = <" + param.url + ">")

        // isFirstFile decides whether this probe records the codecs.
        val last2kBuffer = downloadHeaderBytes(param.url, param.totalSize, isFirstFile)

        Log.d(logTag, "download:url = <" + param.url + "> firstFileOffset=" + param + ".offset")
        emitAll(
            downloadStreamRange(
                param.url,
                param.totalSize,
                isLastDownloadTask,
                last2kBuffer,
                param.offset
            )
        )

    }


    private fun downloadFile(
        url: String,
        totalSize: Long,
        isLastDownloadTask: Boolean,
        mIncompleteFile: File,
        mIncompleteOffsetFile: File,
        last2kBuffer: ByteArray,
        sourceOffset: Long
    ) = flow {
        // A null range, meaning totalSize below 2048, makes this flow complete without emitting,
        // without a request and without notifying the listener.
        val usableRange = getUsableRange(
            sourceOffset,
            totalSize,
            CalreRioStorageType.FILE_STORAGE
        )
        Log.e(
            logTag,
            "download2:usableRange = <" + usableRange + "> #### totalSize" + " = <" + totalSize + ">"
        )
        if (usableRange != null) {
            // The request runs to totalSize rather than the usable end; the read loop is what cuts
            // the data at the range end.
            val request = Request.Builder().url(url)
                .addHeader("RANGE", "bytes=" + usableRange.start + "-" + totalSize)
                .build()
            // Stored so release() can cancel it; when execute returns, the body is handed to
            // writeInCompletedFile, which reads and closes it.
            downloadCall = okHttpClient.newCall(request)
            val response = downloadCall?.execute() ?: return@flow
            val responseBody = response.body
            if (response.isSuccessful && responseBody != null) {
                emitAll(
                    writeInCompletedFile(
                        url,
                        usableRange,
                        responseBody,
                        isLastDownloadTask,
                        mIncompleteFile,
                        mIncompleteOffsetFile,
                        last2kBuffer
                    ))

            } else {
                Log.e(
                    logTag,
                    "Download failed. HTTP Status Code: " + response.code
                )
                response.close()
                listener?.onSegmentResult(
                    false,
                    url,
                    usableRange
                )
            }
        }

    }

    private fun downloadStreamRange(
        url: String,
        totalSize: Long,
        isLastDownloadTask: Boolean,
        last2kBuffer: ByteArray,
        sourceOffset: Long
    ) = flow {

        val usableRange = getUsableRange(
            sourceOffset,
            totalSize,
            CalreRioStorageType.FILE_STORAGE
        )
        Log.e(
            logTag, "download2:usableRange = <" + usableRange
                    + "> #### totalSize" + " = <" + totalSize + ">"
        )
        // Without a usable range the stream flow ends silently, and onFinished is not called.
        if (usableRange == null) return@flow
        val request = Request.Builder().url(url)
            .addHeader("RANGE", "bytes=" + usableRange.start + "-" + totalSize)
            .build()
        downloadCall = okHttpClient.newCall(request)
        val response = downloadCall?.execute() ?: return@flow
        val body = response.body

        if (response.isSuccessful && body != null) {
            try {
                val inputStream = body.byteStream()

                val buffer = ByteArray(8192) // 用于读取数据的缓冲区大小
                var bytesRead: Int = 0

                var downloadedBytes = 0L
                // 已经发出的字节数
                var lastSum = 0L
                // The number of bytes that may be emitted. Example: start 0 and end 7951 give
                // 7952.
                val totalRange = usableRange.end - usableRange.start + 1

                // read returns at most 8192 bytes per call and -1 at end of body; the same buffer
                // array is reused for each read.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    if (released) {

                        break
                    }
                    // Waiting happens between reads, so a chunk already read is still emitted
                    // after resuming.
                    while (paused) {
                        Log.e(logTag, "downloading inputStream pause")
                        synchronized(pauseLock) {
                            try {
                                pauseLock.wait()
                            } catch (e: InterruptedException) {
                                Log.e(logTag, "downloading inputStream pause error", e)
                            }
                        }
                    }
                    downloadedBytes += bytesRead
                    // Only the first read makes downloadedBytes equal bytesRead, so only the first
                    // chunk is flagged and carries sourceOffset.
                    if (downloadedBytes <= totalRange) {
                        val isFirstOffset = downloadedBytes.toInt() == bytesRead
                        val offset = if (isFirstOffset) sourceOffset.toInt() else 0
                        emit(
                            CloudData(
                                buffer, bytesRead,
                                isFirstOffset,
                                false,
                                false,
                                last2kBuffer, offset
                            )
                        )
                        lastSum += bytesRead
                        continue
                    }
                    // The read that crosses the limit emits only its leading part. With totalRange
                    // 7952 and 8192 bytes read, 7952 is emitted and the other 240 are dropped;
                    // later reads give 0 and emit nothing.
                    val shouldDownloadedBytes = totalRange - lastSum
                    if (shouldDownloadedBytes > 0) {
                        emit(
                            CloudData(
                                buffer,
                                shouldDownloadedBytes.toInt(),
                                false,
                                false,
                                false,
                                last2kBuffer,
                                0
                            )
                        )
                        lastSum = totalRange
                    }
                }

                // After a complete read, the last task emits a one-byte chunk with its fourth
                // argument set to true as an end marker.
                if (isLastDownloadTask) {
                    emit(
                        CloudData(
                            byteArrayOf(1), 1,
                            false, true, false, last2kBuffer, 0
                        )
                    )
                }

                inputStream.close()
                Log.d(logTag, "download and write over")
            } catch (e: Exception) {
                Log.e(logTag, "File download failed." + e.message)
                listener?.onSegmentResult(
                    false,
                    url,
                    usableRange
                )
            } finally {
                response.close()
                // This runs after any successful response, whether the read finished or threw (a
                // failed read is reported by onSegmentResult first), unless the task was released.
                // A failed HTTP status skips it.
                if (!released) {
                    listener?.onFinished(false)
                }
            }
        } else {
            Log.e(
                logTag,
                "Download failed. HTTP Status Code: " + response.code + ", body=" + body
            )
            response.close()
        }
    }



    /**
     * 不完整的文件
     */
    private fun writeInCompletedFile(
        url: String,
        usableRange: DownloadRange,
        responseBody: ResponseBody,
        isLastDownloadTask: Boolean,
        mIncompleteFile: File,
        mIncompleteOffsetFile: File,
        last2kBuffer: ByteArray
    ) = flow {
        // Held as nullable locals so the finally block can close whatever was opened before a
        // failure.
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var outputOffsetStream: FileOutputStream? = null
        try {
            inputStream = responseBody.byteStream()
            // Both files are opened in append mode, so repeated calls add to existing content
            // instead of replacing it.
            outputStream = FileOutputStream(mIncompleteFile, true)
            outputOffsetStream = FileOutputStream(mIncompleteOffsetFile, true)

            val buffer = ByteArray(8192) // 用于读取数据的缓冲区大小
            var bytesRead: Int = 0

            var downloadedBytes = 0L
            // 已经写入 mIncompleteFile 的字节数
            var lastSum = 0L
            // With sourceOffset 0 and totalSize 10000 the range is 0..7951, which gives a
            // totalRange of 7952 here.
            val totalRange = usableRange.end - usableRange.start + 1

            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                // Returning here skips the segment result and onFinished; only the finally block
                // runs to close the streams.
                if (released) {

                    return@flow
                }
                while (paused) {
                    Log.e(logTag, "downloading inputStream pause")
                    synchronized(pauseLock) {
                        try {
                            pauseLock.wait()
                        } catch (e: InterruptedException) {
                            Log.e(logTag, "downloading inputStream pause error", e)
                        }
                    }
                }
                downloadedBytes += bytesRead
                // True only for the first read, whose chunk carries usableRange.start as its
                // offset.
                val isFirstOffset = downloadedBytes.toInt() == bytesRead
                if (downloadedBytes <= totalRange) {

                    outputStream.write(buffer, 0, bytesRead)
                    val offset = if (isFirstOffset) usableRange.start.toInt() else 0
                    emit(
                        CloudData(
                            buffer, bytesRead, isFirstOffset,
                            false, false, last2kBuffer, offset
                        )
                    )
                    lastSum += bytesRead
                    continue
                }
                val shouldDownloadedBytes = totalRange - lastSum
                // Only the read that crosses totalRange takes this branch: reads after it give 0
                // and go to the else branch.
                if (shouldDownloadedBytes >= 0 && shouldDownloadedBytes != 0L) {
                    // 范围内剩余的部分写入 mIncompleteFile，超出部分写入 mIncompleteOffsetFile
                    outputStream.write(buffer, 0, shouldDownloadedBytes.toInt())
                    emit(
                        CloudData(
                            buffer, shouldDownloadedBytes.toInt(), isFirstOffset, false,
                            false
                            , last2kBuffer, 0
                        )
                    )
                    // The split point inside the buffer. With totalRange 7952 and 8192 bytes read,
                    // bytes 0..7951 go to mIncompleteFile and the remaining 240 to
                    // mIncompleteOffsetFile.
                    val oneMinLastFrameTongueFlag =
                        shouldDownloadedBytes.toInt()
                    outputOffsetStream.write(
                        buffer,
                        oneMinLastFrameTongueFlag,
                        bytesRead - oneMinLastFrameTongueFlag
                    )
                    // The overflow bytes are also logged as hex.
                    buffer.printHexBytes(
                        oneMinLastFrameTongueFlag,
                        bytesRead - oneMinLastFrameTongueFlag
                    )
                    lastSum = totalRange
                } else {
                    Log.e(
                        logTag, "writeInCompletedFile2:bytesRead = <"
                                + bytesRead + ">"
                    )
                    // Reads wholly past the range go only to the offset file and are not emitted.
                    outputOffsetStream.write(buffer, 0, bytesRead)
                    buffer.printHexBytes(0, bytesRead)
                }
            }

            //通知该文件的分段下载成功

            listener?.onSegmentResult(
                true, url,
                usableRange
            )

            //播放器尾帧添加一个标志

            if (isLastDownloadTask) {

                // For the last task, a one-byte chunk is emitted whose buffer and last2kBuffer are
                // both byteArrayOf(1) and whose flags are all false.
                emit(
                    CloudData(
                        byteArrayOf(1), 1,
                        false, false, false, byteArrayOf(1), 0
                    )
                )

                // The listener builds the closing bytes from the codecs recorded on the first call
                // and from firstFileOffset, which stays -1 if no first call ran on this instance.
                outputStream.write(listener?.readBuffer(audioCodec, videoCodec,firstFileOffset))

                Log.e(
                    logTag, "LastDownloadTask writeInCompletedFile:mIncompleteFile" + ".length()"
                            + " = <" + mIncompleteFile.length() + ">"
                )
                // Only the file path reports completion with true, and only for the last task
                // after a complete read.
                listener?.onFinished(true)

            }
            // Streams are closed here on success and again in finally; closing an already closed
            // FileOutputStream does nothing.
            outputStream.flush()
            outputStream.close()

            outputOffsetStream.flush()
            outputOffsetStream.close()

            inputStream.close()

        } catch (e: Exception) {
            // Read, write or listener failures are reported as a failed segment; a segment already
            // reported as successful can then be reported again as failed.
            Log.e(logTag, "File download failed", e)
            listener?.onSegmentResult(
                false,
                url,
                usableRange
            )
        } finally {
            // Runs on every exit, including the early return after release and cancellation of the
            // collecting coroutine.
            outputStream?.close()
            outputOffsetStream?.close()
            inputStream?.close()
        }
    }

    private fun ByteArray.printHexBytes(startPos: Int, len: Int) {
        val sb = StringBuilder()
        // Each byte becomes two lowercase hex digits plus a space; for example, byte -1 gives "ff
        // " and byte 10 gives "0a ".
        for (i in startPos until startPos + len) {
            val toHexString = Integer.toHexString(
                this[i].toUByte()
                    .toInt() and 0xFF
            )
            sb.append(
                (if (toHexString.length == 1) "0"
                else "") + toHexString + " "
            )
        }
        Log.e(
            logTag, "printHexBytes:sb.length = <" + len + ">"
                    + " #### key2 = <" + sb + ">"
        )
    }


    /**
     * readBuffer and onSegmentResult have empty defaults, so an implementation must supply only
     * onFinished. Every callback runs on the thread that collects the flow.
     */
    interface CloudDownloadListener {

        @Throws(IOException::class)
        fun readBuffer(audioCodec: Int,videoCodec: Int,firstFileOffset:Long):ByteArray?{return null}
        fun onSegmentResult(isSuccess: Boolean, url: String, range: DownloadRange) {}
        /**
         * onFinished(true) comes from the file path for the last task, and onFinished(false) from
         * the stream path after any successful response unless released.
         */
        @Throws(InterruptedException::class)
        fun onFinished(isSegment:Boolean)
    }
}
