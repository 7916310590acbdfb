/*
 * Holds a weekly schedule that Gson reads and writes under snake_case keys and that is
 * Java-serializable: a per-weekday flag array plus a start time and a duration string. The check
 * methods recognise preset plans by exact string comparison, so a time stored without seconds will
 * not match.
 */
package com.velravik.sdk.device.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class OfflineVoicePlan(
        @SerializedName("weekday_count")
        var weekdayCount: Int,

        @SerializedName("weekday")
        var weekday: IntArray,

        @SerializedName("start_time")
        var startTime: String,

        @SerializedName("keep_time")
        var keepTime: String
) : Serializable {

        /**
         * The no-arg default enables all seven days with empty times, so none of the preset checks
         * match it.
         */
        constructor() : this(7, intArrayOf(1, 1, 1, 1, 1, 1, 1), "", "")

        fun isAllDay() = weekday.all { it == 1 } && startTime == "00:00:00" && keepTime == "24:00:00"

        fun isDay() = weekday.all { it == 1 } && startTime == "09:00:00" && keepTime == "12:00:00"

        /**
         * Day and night presets share the 12:00:00 keep time and differ only by start time.
         */
        fun isNight() = weekday.all { it == 1 } && startTime == "21:00:00" && keepTime == "12:00:00"

        override fun toString(): String {
                return "OfflineVoicePlan(weekdayCount=$weekdayCount, weekday=${weekday.contentToString()}, startTime='$startTime', keepTime='$keepTime')"
        }
}
