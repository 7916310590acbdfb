/*
 * Lays out the working files for exporting one device's recording: raw H.265 video, G.711A audio,
 * and separate video and audio timestamp files in param.dir, plus a timestamped .mp4 result file.
 * Each file and stream is created lazily on first access and then kept for the life of the object.
 * The streams append when the task is a retry or resume, and truncate otherwise. releaseStream
 * flushes and closes the four streams, and deleteFiles removes the four intermediate files but
 * leaves the .mp4.
 */
package com.garviza.common.bean

import com.garviza.common.task.local.LocalRecordExportTask
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.FileUtils
import java.io.File
import java.io.FileOutputStream

class FileOutputPacket(val param: LocalRecordExportTask.Params) {

    private val TAG = "FileOutputPacket"

    /**
     * The device's task key with a "_double" suffix; the four intermediate file names are built
     * from this value.
     */
    val mTaskKey: String by lazy {
        val mTaskKey = LocalRecordExportTask.getTaskKey(param.deviceId) + "_double"
        Log.e(TAG, ": mTaskKey  = <$mTaskKey>")
        mTaskKey
    }

    val mInCompletedH265File: File by lazy {
        val file = File(param.dir, mTaskKey + ".h265")
        FileUtils.createPathIfNeeded(param.dir, file.getName())
        file
    }


    val mInCompletedG711AFile: File by lazy {
        val file = File(param.dir, mTaskKey + ".g711a")
        FileUtils.createPathIfNeeded(param.dir, file.getName())
        file
    }

    val mInCompletedTSFile: File by lazy {
        val file = File(param.dir, mTaskKey + ".timestamps")
        FileUtils.createPathIfNeeded(param.dir, file.getName())
        file
    }

    val mInCompletedAudioTSFile: File by lazy {
        val file = File(param.dir, mTaskKey + "_a" + ".timestamps")
        FileUtils.createPathIfNeeded(param.dir, file.getName())
        file
    }

    val mH265FileOutputStream: FileOutputStream by lazy {
        // Append mode is on only for a retry or a resumed task, so earlier data is kept; a fresh
        // task overwrites any existing file.
        FileOutputStream(mInCompletedH265File, param.isRetry || param.isResumeTask)
    }

    val mG711AFileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedG711AFile, param.isRetry || param.isResumeTask)
    }

    val mTSFileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedTSFile, param.isRetry || param.isResumeTask)
    }

    val mAudioTSFileOutputStream: FileOutputStream by lazy {
        FileOutputStream(mInCompletedAudioTSFile, param.isRetry || param.isResumeTask)
    }

    /**
     * The name is "export_", then the current time formatted by DateDiffUtil, then "_" and
     * startTime in whole seconds (startTime 1500 gives "1"), then ".mp4"; the time is fixed at
     * first access.
     */
    val mCompletedFile by lazy {
        var taskKey: String =  String.format("%s_%s",
                "export",
                DateDiffUtil.formatMillis(System.currentTimeMillis()))
        taskKey = taskKey + "_" + (param.startTime / 1000).toString()

        Log.e(TAG, ": mCompletedFile taskKey = <$taskKey>")
        val file = File(param.dir, taskKey + ".mp4")
        FileUtils.createPathIfNeeded(param.dir, file.getName())
        file
    }
    

    /**
     * Streams are not closed here, and the .mp4 result is not deleted.
     */
    fun deleteFiles() {
        FileUtils.deleteFile(mInCompletedH265File)
        FileUtils.deleteFile(mInCompletedTSFile)
        FileUtils.deleteFile(mInCompletedG711AFile)
        FileUtils.deleteFile(mInCompletedAudioTSFile)
    }

    /**
     * Reading each lazy stream opens any stream not used before, which creates or truncates its
     * file before it is closed.
     */
    fun releaseStream(){
        mH265FileOutputStream.flush()
        mH265FileOutputStream.close()
        mG711AFileOutputStream.flush()
        mG711AFileOutputStream.close()
        mTSFileOutputStream.flush()
        mTSFileOutputStream.close()
        mAudioTSFileOutputStream.flush()
        mAudioTSFileOutputStream.close()
    }


}
