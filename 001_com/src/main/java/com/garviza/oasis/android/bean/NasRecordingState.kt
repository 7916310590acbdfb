/*
 * Bundles lists of alarm and all-day entries with integer y, m and d values, a float tzOffset and
 * a Long dateTimeUtc.
 */
package com.garviza.oasis.android.bean

data class NasRecordingState constructor(
        val y: Int,
        val m: Int,
        val d: Int,
        val tzOffset: Float,
        val dateTimeUtc: Long,
        val alarms: List<NasRecordingStateAlarm>,
        val allDays: List<NasRecordingStateAllDay>
)
