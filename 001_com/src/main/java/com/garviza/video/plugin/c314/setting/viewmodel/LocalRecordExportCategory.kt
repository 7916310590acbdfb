/*
 * Two singleton cases tell a normal local-record export from a resumed one.
 */
package com.garviza.video.plugin.c314.setting.viewmodel

sealed class LocalRecordExportCategory {
    object Normal : LocalRecordExportCategory()
    object ExportResume : LocalRecordExportCategory()
}
