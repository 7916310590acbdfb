package com.lanlevio.adapter.lemon

/**
 * A byte range of a cloud record file ("bytes=start-end"), the name the cloud download code uses
 * for FileRange.
 */
typealias DownloadRange = FileRange
