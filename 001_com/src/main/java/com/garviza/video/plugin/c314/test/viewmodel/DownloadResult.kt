/*
 * Sealed outcomes for all-day cloud playback: play with a Long value, stop, hide the view, or
 * carry a Throwable error.
 */
package com.garviza.video.plugin.c314.test.viewmodel

sealed class DownloadResult<T> {
    data class PlayAllDayCloudResult(val params: Long) : DownloadResult<Int>()

    object StopAllDayCloudResult : DownloadResult<Nothing>()

    object HideView : DownloadResult<Nothing>()

    data class DownloadError(val exception: Throwable) : DownloadResult<Nothing>()
}
