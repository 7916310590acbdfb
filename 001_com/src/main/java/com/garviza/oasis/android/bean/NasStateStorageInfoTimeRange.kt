package com.garviza.oasis.android.bean

// 云空间时间
data class NasStateStorageInfoTimeRange(
    var startTime: String,
    var endTime: String
)
