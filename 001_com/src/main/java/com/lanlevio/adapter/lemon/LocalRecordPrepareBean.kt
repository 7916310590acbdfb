package com.lanlevio.adapter.lemon

import com.garviza.common.task.local.AbsLocalExportTask
import com.garviza.common.task.local.Result

/**
 * One row of the export preparation list: its title and description, and the task whose result
 * it shows (the task's sub-result when [isSubResultFlag] is set, for a row sharing another row's
 * task).
 */
data class LocalRecordPrepareBean(
    val titleText: String,
    val description: String,
    val task: AbsLocalExportTask<Result>,
    val isSubResultFlag: Boolean = false
)
