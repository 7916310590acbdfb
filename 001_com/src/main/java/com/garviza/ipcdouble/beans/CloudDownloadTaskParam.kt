/*
 * Describes one download task, and tasks sort by ascending priority, so lower values come first.
 */
package com.garviza.ipcdouble.beans

data class CloudDownloadTaskParam(
    val url: String,
    val totalSize: Long,
    val priority: Int,
    var isLast: Boolean,
    var offset: Long = 0
) : Comparable<CloudDownloadTaskParam> {
    override fun compareTo(other: CloudDownloadTaskParam): Int {
        return priority - other.priority
    }
}
