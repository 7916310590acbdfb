/*
 * Pairs a title and description with the export task that checks one condition before a local
 * export.
 */
package com.garviza.video.plugin.c314.setting.viewmodel

import com.garviza.common.task.local.AbsLocalExportTask
import com.garviza.video.plugin.c314.setting.viewmodel.task.Result

data class LocalRecordPrePareBean(
    val title: String,

    val titleDesc: String,
    val checkTask: AbsLocalExportTask<Result> //具体检查条件
)
