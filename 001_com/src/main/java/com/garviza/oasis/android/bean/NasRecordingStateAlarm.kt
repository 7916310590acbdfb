/*
 * Describes one alarm entry with Long s and e values, an integer type and chNo.
 */
package com.garviza.oasis.android.bean

data class NasRecordingStateAlarm constructor(
        val s: Long,
        val e: Long,
        val type: Int,
        val chNo: Int
)
