package com.lanlevio.adapter.lemon

/** What the cloud download timeline asks of the record page: seek, error, cleared, scrolled to the end. */
sealed class DownloadState {
    object Cleared : DownloadState()

    object ScrollEnd : DownloadState()

    data class Seek(val time: Long) : DownloadState()

    data class Error(val exception: Throwable) : DownloadState()
}
