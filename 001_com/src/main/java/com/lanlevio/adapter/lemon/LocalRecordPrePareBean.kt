/*
 * Pairs a local export task with its title and description, plus a mutable isSubResult flag.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.task.local.AbsLocalExportTask
import com.garviza.common.task.local.Result

internal data class LocalRecordPrePareBean(
    val title: String,
    val titleDesc: String,
    val checkTask: AbsLocalExportTask<Result>,
    var isSubResult: Boolean = false
)
