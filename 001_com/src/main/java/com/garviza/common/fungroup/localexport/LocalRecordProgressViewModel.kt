/*
 * Creates local export tasks for photos and recordings, passes them to LocalRecordExportManager,
 * and formats durations for display. Each start method builds LocalRecordExportTask.Params from
 * the caller's times, folders and sizes. It then wraps them in a task type chosen by
 * ProductFeature, sets wifiName and queues the task. resumeExport rebuilds the params from the
 * cached export state instead and flags them as resumed.
 */
package com.garviza.common.fungroup.localexport

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.garviza.common.R
import com.garviza.common.task.local.AbsLocalExportTask
import com.garviza.common.task.local.DevicePhotoExportTask
import com.garviza.common.task.local.DoubleExportTask
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.task.local.LocalRecordExportTask
import com.garviza.common.task.local.Result
import com.velravik.sdk.utils.device.ProductFeature

class LocalRecordProgressViewModel : ViewModel() {

    val tag = "LocalRecordProgressViewModel"
    /**
     * 开始图片导出任务
     */
    fun startPhotoExport(
        owner: LifecycleOwner, deviceId: String,
        wifiName: String, startTimeSecond:Long, endTimeSecond: Long,
        dir: String, recodeMediaFilesDir: String, showTips: Boolean, size: Long, fileName: String,
        callback: (progress: Int, current: Int, total: Int) -> Unit
    ) {
        // Photo export always uses channel 1 and starts from currentTime 0, and showTips is stored
        // as isRetry.
        val params = LocalRecordExportTask.Params(
            deviceId = deviceId,
            systemAlbumDir = recodeMediaFilesDir,
            dir = dir,
            startTime = startTimeSecond,
            endTime = endTimeSecond,
            size = size,
            channel = 1,
            currentTime = 0,
            isRetry = showTips
        )
        val task = DevicePhotoExportTask(owner, fileName, params, callback)
        task.wifiName = wifiName
        LocalRecordExportManager.get().addTasks(arrayOf(task))
    }

    /**
     * 开始录像导出任务
     */
    fun startRecordExport(
        owner: LifecycleOwner, deviceId: String,
        wifiName: String, startTimeSecond:Long, endTimeSecond: Long,
        dir: String, recodeMediaFilesDir: String, showTips: Boolean, size: List<Long>, channel: Int,
        callback: (progress: Int, current: Int, total: Int) -> Unit
    ) {
        // size is indexed below, so an empty list stops here with only a log entry and nothing is
        // queued.
        if (size.isEmpty()) {
            com.garviza.foundation.logger.Log.e(tag, "createLocalRecordExportTaskWithAdd error size=$size channel=$channel")
            return
        }
        if (ProductFeature.get().isDoubleDev) {
            // 通道 0 表示两个通道都导出，需要两个大小
            if (size.isEmpty() || (channel == 0 && size.size < 2)) {
                com.garviza.foundation.logger.Log.e(tag, "createLocalRecordExportTaskWithAdd error size=$size channel=$channel")
                return
            }
            val paramList: MutableList<LocalRecordExportTask.Params> = mutableListOf()
            // Channel 0 expands into two params, size[0] for channel 1 and size[1] for channel 2,
            // and both go into one DoubleExportTask.
            if (channel == 0) {
                paramList.add(LocalRecordExportTask.Params(deviceId = deviceId, systemAlbumDir = recodeMediaFilesDir, dir = dir,
                    startTime = startTimeSecond, endTime = endTimeSecond, size = size[0], channel = 1,
                    currentTime = 0, isRetry = showTips))
                paramList.add(LocalRecordExportTask.Params(deviceId = deviceId, systemAlbumDir = recodeMediaFilesDir, dir = dir,
                    startTime = startTimeSecond, endTime = endTimeSecond, size = size[1], channel = 2,
                    currentTime = 0, isRetry = showTips))
            } else {
                // A specific channel uses only size[0], whatever the list length.
                paramList.add(LocalRecordExportTask.Params(deviceId = deviceId, systemAlbumDir = recodeMediaFilesDir, dir = dir,
                    startTime = startTimeSecond, endTime = endTimeSecond, size = size[0], channel = channel,
                    currentTime = 0, isRetry = showTips))
            }
            val task: AbsLocalExportTask<Result> = DoubleExportTask(owner, paramList, callback)
            task.wifiName = wifiName
            LocalRecordExportManager.get().addTasks(arrayOf(task))
        } else {
            // Single-device builds take size[0] and the given channel, and ignore any further
            // sizes.
            val params = LocalRecordExportTask.Params(deviceId = deviceId, systemAlbumDir = recodeMediaFilesDir, dir = dir,
                startTime = startTimeSecond, endTime = endTimeSecond, size = size[0], channel = channel,
                currentTime = 0, isRetry = showTips)
            val task: AbsLocalExportTask<Result> = LocalRecordExportTask(owner, params, callback)
            task.wifiName = wifiName
            LocalRecordExportManager.get().addTasks(arrayOf(task))
        }
    }

    /**
     * 恢复缓存的录像导出任务
     */
    fun resumeExport(
        owner: LifecycleOwner, deviceId: String,
        wifiName: String, showTips: Boolean, channel: Int,
        callback: (progress: Int, current: Int, total: Int) -> Unit
    ) {
        // The lookup is told whether the device is double so that it can return the matching
        // cached params.
        val paramList = LocalRecordExportTask.getCacheExportParam(deviceId, ProductFeature
            .get().isDoubleDev)
        // Marking happens before the empty check; on an empty list the loop does nothing.
        for (param in paramList) {
            param.isRetry = showTips
            param.isResumeTask = true
        }
        if (paramList.isEmpty()) {
            com.garviza.foundation.logger.Log.e(tag, "createResumeLocalRecordExportTask task is empty")
            return
        }

        val task: AbsLocalExportTask<Result> = if (ProductFeature.get().isDoubleDev) {
            DoubleExportTask(owner, paramList, callback)
        } else {
            // A single-device resume uses only the first cached param.
            LocalRecordExportTask(owner, paramList[0], callback)
        }

        task.wifiName = wifiName
        LocalRecordExportManager.get().addTasks(arrayOf(task))
    }

    /**
     * 录像时长格式化
     */
    fun formatDuration(duration: Int, context: Context) : String{
        val res : String
        val hours: Int
        val minutes: Int
        val seconds: Int

        when {
            duration < 60 -> {
                seconds = duration
                res = "$seconds" + context.getString(R.string.second_selected_time)
            }
            duration < 3600 -> {
                minutes = duration / 60
                seconds = duration % 60
                res = "$minutes" + context.getString(R.string.minute_gap) +
                        if (seconds == 0) "" else "$seconds" + if (seconds == 0) "" else context.getString(R.string.second_selected_time)
            }
            else -> {
                hours = duration / 3600
                minutes = ((duration % 3600) / 60)
                seconds = duration % 60
                res = "$hours" + context.getString(R.string.hour_gap) +
                        (if (minutes == 0) "" else "$minutes" + context.getString(R.string.minute_gap)) +
                        (if (seconds == 0) "" else "$seconds" + context.getString(R.string.second_selected_time))
            }
        }
        return res
    }
}
