/*
 * Groups storage settings, where storageDays is read-only and the other fields stay mutable.
 */
package com.garviza.oasis.android.bean

data class NasStateStorageInfo(
    var supportCustomTimeRange: Boolean,
    var timeRange:NasStateStorageInfoTimeRange,
    val storageDays: Int,
    var mode: Int,
) {
}
