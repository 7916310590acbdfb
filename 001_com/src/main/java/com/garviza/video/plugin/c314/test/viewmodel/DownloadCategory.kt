/*
 * These sealed cases separate clip downloads from all-day downloads, and each carries only an
 * isDownloading flag.
 */
package com.garviza.video.plugin.c314.test.viewmodel

sealed class DownloadCategory {
    data class DownloadClipsResult(
            val isDownloading: Boolean) : DownloadCategory()

    data class DownloadAllDayResult(
            val isDownloading: Boolean) : DownloadCategory()
}
