package com.lanlevio.adapter.lemon

import com.garviza.common.bean.CalreRioInfo

/** The day and its cloud records the download timeline opens with; currentTime in seconds. */
data class FileListParams(
    val year: Int,
    val month: Int,
    val day: Int,
    val recordList: ArrayList<CalreRioInfo>,
    val currentTime: Int
)
