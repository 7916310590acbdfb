/*
 * Builds the pre-export check steps and turns failed check text into messages for the user.
 * createTaskList pairs each step's title and description with a task object, hands the same task
 * objects to LocalRecordExportManager and returns the display list; the device and network rows
 * share one offline task. getSubTips and getTaskTips both count the lines in errorText and pass
 * that count into a format string. getTaskTips also picks the string by task type and error codes.
 */
package com.garviza.common.fungroup.localexport

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import app.VelravikApplication

import com.garviza.common.R
import com.garviza.common.task.local.AbsLocalExportTask
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.task.local.LocalRecordNetTask
import com.garviza.common.task.local.LocalRecordOfflineTask
import com.garviza.common.task.local.LocalRecordPermissionTask
import com.garviza.common.task.local.Result
import com.garviza.common.task.local.SDExportStatusTask
import com.lanlevio.adapter.lemon.LocalRecordPrepareBean
import com.velravik.sdk.utils.device.ProductFeature

class LocalRecordPrepareViewModel : ViewModel() {

    private val tag = LocalRecordPrepareViewModel::class.java.simpleName

    /**
     * 创建预处理任务
     */
    fun createTaskList(owner: LifecycleOwner, deviceId: String, action: ((Boolean) -> Unit)?) : MutableList<LocalRecordPrepareBean> {
        val taskList = mutableListOf<LocalRecordPrepareBean>()

        // 第一步 权限检查
        val appTaskId: Int = 1
        val permissionTask = LocalRecordPermissionTask(owner, action, appTaskId)
        val context = VelravikApplication.get()
        taskList.add(LocalRecordPrepareBean(context.getString(R.string.export_task_permission_check),
            context.getString(R.string.export_task_permission_check_desc), permissionTask))

        val deviceTaskId: Int = 2
        // 第二步 设备检查 和 第三步网络检查都是走的离线
        val deviceTask = LocalRecordOfflineTask(owner, deviceId, action, deviceTaskId)
        taskList.add(LocalRecordPrepareBean(context.getString(R.string.export_task_device_check),
            context.getString(R.string.export_task_device_check_desc), deviceTask))
        // Reuses the deviceTask from the row above, and no separate network task is created. The
        // extra true is the only thing that sets this row's bean apart.
        taskList.add(LocalRecordPrepareBean(context.getString(R.string.export_task_net_check),
            context.getString(R.string.export_task_net_check_desc), deviceTask, true))

        if (ProductFeature.get().isSdcV2) { // sdc2.0
            // Shadows the outer appTaskId inside this branch, so the ids used are 1, 2 and 4.
            val appTaskId: Int = 4
            val sdExportStatusTask = SDExportStatusTask(owner, deviceId, action, appTaskId)
            taskList.add(LocalRecordPrepareBean(context.getString(R.string.export_sd_status),
                context.getString(R.string.export_task_sd_check_desc), sdExportStatusTask))
            LocalRecordExportManager.get().addTasks(arrayOf(permissionTask, deviceTask, sdExportStatusTask))
        } else {
            LocalRecordExportManager.get().addTasks(arrayOf(permissionTask, deviceTask))
        }

        return taskList
    }

    /**
     * 任务二级副标题
     */
    @SuppressLint("StringFormatMatches")
    fun getSubTips(context: Context, task: AbsLocalExportTask<Result>, errorText: String): String {
        // index is the line count of errorText: "a\nb" gives 2, and an empty string gives 1.
        var index=0
        for (ch in errorText) {
            if (ch == '\n') {
                index += 1
            }
        }
        index += 1
        com.garviza.foundation.logger.Log.i(tag, "getTaskSubTips errorText=$errorText \nindex=$index")
        return context.getString(R.string.export_check_tips_1, errorText, index)
    }


    @SuppressLint("StringFormatMatches")
    fun getTaskTips(context: Context, task: AbsLocalExportTask<Result>, errorText: String): String {
        var index=0
        for (ch in errorText) {
            if (ch == '\n') {
                index += 1
            }
        }
        index += 1
        com.garviza.foundation.logger.Log.i(tag, "getTaskTips errorText=$errorText \nindex=$index")

        // For LocalRecordNetTask, codes 4003 and 4002 get their own strings, and any other code
        // falls back to tips_1.
        val tips: String = when (task) {
            is LocalRecordNetTask -> {
                when (task.errorCode) {
                    4003 -> context.getString(R.string.export_check_tips_4, errorText, index)
                    4002 -> context.getString(R.string.export_check_tips_5, errorText, index)
                    else -> context.getString(R.string.export_check_tips_1, errorText, index)
                }
            }

            is SDExportStatusTask -> {
                // An empty status text is replaced by a fixed string that takes no format
                // arguments; non-empty text is shown as is.
                if (TextUtils.isEmpty(errorText)) {
                    context.getString(R.string.export_check_tips_6)
                } else {
                    errorText
                }
            }

            is LocalRecordPermissionTask -> context.getString(R.string.export_check_tips_2, errorText, index)

            is LocalRecordOfflineTask -> {
                // Each code in errorSet wraps message again, so the messages nest in the set's
                // iteration order and i numbers them in turn. With errorText "x" (index 1) and
                // codes 4003 then 9, code 4003 uses 1, the fallback uses 2, and the extra line,
                // built from the original errorText, uses 3.
                var message = errorText
                val set = task.errorSet
                var i = index
                for (code in set) {
                    when (code) {
                        4003 -> {
                            message = context.getString(R.string.export_check_tips_4, message, i)
                            i += 1
                        }

                        4002 -> {
                            message = context.getString(R.string.export_check_tips_5, message, i)
                            i += 1
                        }

                        else -> {
                            // Any other code wraps the current message, which keeps
                            // items added by earlier codes. It also uses two numbers, one for each
                            // string.
                            message = context.getString(R.string.export_check_tips_3, message, i)
                            i += 1
                            message += context.getString(R.string.export_check_tips_3_extra, errorText, i)
                            i += 1
                        }
                    }
                }
                // An empty errorSet leaves errorText unchanged.
                message
            }
            else -> errorText
        }
        return tips
    }

}
