/*
 * Holds one download entry's url, size, cache flag and priority; compareTo orders entries by
 * ascending priority, so lower values sort first.
 */
package com.lanlevio.adapter.lemon

data class CloudDownloadInfoV2(
    val url: String,
    val totalSize: Long,
    val isCacheFile: Boolean,
    val priority: Int,
    var isLast: Boolean
) : Comparable<CloudDownloadInfoV2> {
    override fun compareTo(other: CloudDownloadInfoV2): Int {
        return this.priority - other.priority
    }
}
