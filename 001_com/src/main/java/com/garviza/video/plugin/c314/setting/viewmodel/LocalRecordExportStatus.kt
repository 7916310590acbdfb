/*
 * Lists, as singleton objects, the states of a local-record export: whether export can be clicked,
 * exporting, completed or failed, plus retry, stop and next.
 */
package com.garviza.video.plugin.c314.setting.viewmodel

sealed class LocalRecordExportStatus{
    object Retry:LocalRecordExportStatus()

    object Stop : LocalRecordExportStatus()
    //扫描云端视频可以导出按钮
    object CanClickExport : LocalRecordExportStatus()
    //扫描云端视频不可以导出按钮
    object NoCanClickExport : LocalRecordExportStatus()
    object Next : LocalRecordExportStatus()
     //加密导出中
    object Exporting : LocalRecordExportStatus()
    //加密导出完成
    object ExportCompleted : LocalRecordExportStatus()
    //加密导出失败
    object ExportFail : LocalRecordExportStatus()
}
