/*
 * Models a doorbell motion-sensor (PIR) detection-plan value read from JSON through Gson and turns
 * it into display data. The plan holds "HH:MM" or "HH:MM:SS" start and end strings and a list of
 * 0/1 repeat flags. These feed a RepeatTimeSpanBean, localized labels for the repeat days and the
 * time range, and three flags that match the plan against the PIRRecordPlan presets. Labels are
 * read from the application's resources, so those getters need a running VelravikApplication.
 */
package com.garviza.doorbell.bean

import android.os.Build
import app.VelravikApplication
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Log tag for a class; before API 24 it is cut to 23 characters.
 */
private inline fun <reified T : Any> logTag(): String {
    return if (!(T::class as Any).javaClass.isAnonymousClass) {
        val name = T::class.java.simpleName
        // Before API 24 a 30-character simple name keeps its first 23 characters; API 24 and later
        // keep the whole name.
        if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(0, 23) else name
    } else {
        val name = T::class.java.name
        // This branch instead keeps the last 23 characters of the fully qualified name, dropping
        // the front of the package prefix.
        if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
    }
}

/**
 * The repeat-day list is read as seven flags, Monday first, in the same order as
 * DAY_OF_WEEK_RESOURCES; a flag of 1 means the day is on. Lists of any other length get the
 * "custom" label.
 */
data class PIRPlanDpNodeValue(
    @SerializedName("legacy_stay_time")
    var legacyStayTime: Int,
    @SerializedName("new_pir_plan_end_time")
    var newPirPlanEndTime: String,
    @SerializedName("new_pir_plan_repeat_days")
    var newPirPlanRepeatDays: List<Int>,
    @SerializedName("new_pir_plan_start_time")
    var newPirPlanStartTime: String,
    @SerializedName("record_interval_seconds")
    var recordIntervalSeconds: Int,
    /**
     * 灵敏度等级
     * 1 -> Low 2 -> Middle 3 -> High
     */
    @SerializedName("sensitivity")
    var sensitivity: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("support_legacy_stay_time")
    var supportLegacyStayTime: Boolean,
    @SerializedName("support_new_pir_detection_plan")
    var supportNewPirDetectionPlan: Boolean,
    @SerializedName("support_record_interval")
    var supportRecordInterval: Boolean
) {
    companion object {
        const val STATUS_ENABLE = 1
        const val STATUS_DISABLE = 2

        /**
         * These match the sensitivity field's documented range of 1 to 3.
         */
        const val SENSITIVITY_LOW = 1
        const val SENSITIVITY_MIDDLE = 2
        const val SENSITIVITY_HIGH = 3

        /**
         * Each index lines up with a position in newPirPlanRepeatDays, so index 0 is Monday and
         * index 6 is Sunday.
         */
        private val DAY_OF_WEEK_RESOURCES = arrayOf(
            R.string.calendar_monday,
            R.string.calendar_tuesday,
            R.string.calendar_wednesday,
            R.string.calendar_thursday,
            R.string.calendar_friday,
            R.string.calendar_saturday,
            R.string.calendar_sunday,
        )
    }

    /**
     * repeatString calls this only after every preset pattern has failed. For [1,0,1,0,0,0,0] it
     * joins the names of the flagged days into "Monday, Wednesday" in the device language.
     */
    private fun getCustomRepeatString(): CharSequence {
        return if (newPirPlanRepeatDays.size != 7) {
            VelravikApplication.get().resources.getString(R.string.custom)
        } else {
            val resources = VelravikApplication.get().resources
            newPirPlanRepeatDays.withIndex().filter {
                it.value == 1
            }.joinToString(", ") {
                resources.getString(DAY_OF_WEEK_RESOURCES[it.index])
            }
        }
    }

    /**
     * repeat daySwitches
     *
     */
    // [1, 1, 1, 1, 1, 1, 1]
    // [周一，周二，周三，周四，周五，周六，周日]
    fun convertToRepeatTimeSpanBean(): RepeatTimeSpanBean {
        // Any field whose source string is empty or fails to parse keeps RepeatTimeSpanBean's own
        // default value.
        val repeatTimeSpanBean = RepeatTimeSpanBean()

        Log.d(logTag<RepeatTimeSpanBean>(), "convertToRepeatTimeSpanBean: $newPirPlanStartTime ${newPirPlanEndTime}")

        if (newPirPlanStartTime.isNotEmpty()) {
            try {
                // "08:30:00" splits to [8, 30, 0], and the seconds are ignored. A bare "8" gives
                // fewer than two parts and sets nothing. "ab:cd" throws NumberFormatException,
                // which is caught and logged. Assignment happens only after every part has parsed,
                // so the bean never gets half of a time.
                val startSplit = newPirPlanStartTime.split(":")
                val startTimeHourMinute = mutableListOf<Int>()
                startSplit.forEach {
                    startTimeHourMinute.add(it.toInt())
                }
                if (startTimeHourMinute.size >= 2) {
                    val startHour = startTimeHourMinute[0]
                    val startMinute = startTimeHourMinute[1]
                    repeatTimeSpanBean.startHour = startHour
                    repeatTimeSpanBean.startMinute = startMinute
                }
            } catch (e: Exception) {
                Log.d(logTag<RepeatTimeSpanBean>(), "parse startTime e = ${e.message}")
            }

            Log.d(
                logTag<RepeatTimeSpanBean>(),
                "convertToRepeatTimeSpanBean: " +
                    "${repeatTimeSpanBean.startHour} ${repeatTimeSpanBean.startMinute}"
            )
        }

        // The end time is parsed the same way as the start. "24:00" is stored as hour 24
        // unchanged.
        if (newPirPlanEndTime.isNotEmpty()) {
            try {
                val endTimeStr = newPirPlanEndTime
                val endSplit = endTimeStr.split(":")
                val endTimeHourMinute = mutableListOf<Int>()
                endSplit.forEach {
                    endTimeHourMinute.add(it.toInt())
                }
                if (endTimeHourMinute.size >= 2) {
                    val endHour = endTimeHourMinute[0]
                    val endMinute = endTimeHourMinute[1]
                    repeatTimeSpanBean.endHour = endHour
                    repeatTimeSpanBean.endMinute = endMinute
                }
            } catch (e: Exception) {
                Log.d(logTag<RepeatTimeSpanBean>(), "parse endTime e = $e")
            }
            Log.d(
                logTag<RepeatTimeSpanBean>(),
                "convertToRepeatTimeSpanBean: " + "${repeatTimeSpanBean.endHour} ${repeatTimeSpanBean.endMinute}"
            )
        }

        // Only entries equal to 1 become true; any other value becomes false. The array length
        // follows the list and is not forced to seven.
        repeatTimeSpanBean.daySwitches = newPirPlanRepeatDays.map {
            it == 1
        }.toBooleanArray()
        return repeatTimeSpanBean
    }

    /**
     * Order matters here. The all-ones check runs before the workday check, and the all-zero check
     * runs after the weekend check. So [1,1,1,1,1,0,0] gives "workday", [0,0,0,0,0,1,1] gives
     * "weekend", and [1,1,0,0,0,0,0] falls through to the joined day names.
     */
    val repeatString: CharSequence?
        get() {
        return if (newPirPlanRepeatDays.size != 7) {
            VelravikApplication.get().resources.getString(R.string.custom)
        } else if (newPirPlanRepeatDays.all { it == 1 }) {
            VelravikApplication.get().resources.getString(R.string.everyday)
        } else if (newPirPlanRepeatDays.take(5).all { it == 1 } &&
            newPirPlanRepeatDays.getOrNull(5) == 0 &&
            newPirPlanRepeatDays.getOrNull(6) == 0
        ) {
            VelravikApplication.get().resources.getString(R.string.workday)
        } else if (newPirPlanRepeatDays.takeLast(2).all { it == 1 } &&
            newPirPlanRepeatDays.take(5).all { it == 0 }
        ) {
            VelravikApplication.get().resources.getString(R.string.weekend)
        } else if (newPirPlanRepeatDays.all { it == 0 }) {
            VelravikApplication.get().resources.getString(R.string.no_repeat_day)
        } else {
            getCustomRepeatString()
        }
    }

    /**
     * Unlike the converter, this getter has no guards. Both strings must hold at least numeric
     * hour and minute parts, or the exception reaches the caller.
     */
    val timeString: CharSequence
        get() {
        val startStrs = newPirPlanStartTime.split(":").map { it.toInt() }
        val startHour = startStrs[0]
        val startMinute = startStrs[1]

        val endStrs = newPirPlanEndTime.split(":").map { it.toInt() }
        var endHour = endStrs[0]
        var endMinute = endStrs[1]
        // Here && binds tighter than ||. An end at or before the start means the plan crosses
        // midnight: "20:00" to "06:30" gives "20:00-" followed by the next-day marker and "06:30".
        var nextDay = if (startHour > endHour || startHour == endHour && startMinute >= endMinute) {
            VelravikApplication.get().resources.getString(R.string.next_day_with_braces)
        } else {
            ""
        }
        // An end of 00:00 is shown as 24:00 without the marker, so "00:00" to "00:00" reads
        // "00:00-24:00".
        if (endHour == 0 && endMinute == 0) {
            endHour = 24
            nextDay = ""
        }

        // Digits are zero-padded to two places and formatted in the device locale.
        val startTimeStr = String.format(
            Locale.getDefault(),
            "%02d:%02d-%s%02d:%02d",
            startHour,
            startMinute,
            nextDay,
            endHour,
            endMinute
        )
        Log.d(logTag<PIRPlanDpNodeValue>(), "getTimeString str = $startTimeStr")
        return startTimeStr
    }

    /**
     * The strings must match exactly, in either the preset's "HH:MM" form or the "HH:MM:SS" form.
     * "00:00:30" does not count. all() is true on an empty list, so the size check is what
     * requires seven days.
     */
    val isAllDay: Boolean
        get() {
        return newPirPlanRepeatDays.all { it == 1 } &&
            newPirPlanRepeatDays.size == 7 &&
            (
                (newPirPlanStartTime == PIRRecordPlan.ALLDAY.startTime &&
                    newPirPlanEndTime == PIRRecordPlan.ALLDAY.endTime) ||
                    (
                        newPirPlanStartTime == "00:00:00" &&
                            newPirPlanEndTime == "24:00:00"
                        )
                )
    }

    /**
     * This follows the same rule as isAllDay, using the DAYLIGHT window of 08:00 to 18:30 on every
     * day.
     */
    val isDayTime: Boolean
        get() {
        return newPirPlanRepeatDays.all { it == 1 } &&
            newPirPlanRepeatDays.size == 7 &&
            (
                (
                    newPirPlanStartTime == PIRRecordPlan.DAYLIGHT.startTime &&
                        newPirPlanEndTime == PIRRecordPlan.DAYLIGHT.endTime
                    ) || (
                    newPirPlanStartTime == "08:00:00" &&
                        newPirPlanEndTime == "18:30:00"
                    )
                )
    }

    /**
     * This follows the same rule for the NIGHT window. Its end is earlier than its start, so
     * timeString shows it with the next-day marker.
     */
    val isNight: Boolean
        get() {
        return newPirPlanRepeatDays.all { it == 1 } &&
            newPirPlanRepeatDays.size == 7 &&
            (
                (
                    newPirPlanStartTime == PIRRecordPlan.NIGHT.startTime &&
                        newPirPlanEndTime == PIRRecordPlan.NIGHT.endTime
                    ) || (
                    newPirPlanStartTime == "20:00:00" &&
                        newPirPlanEndTime == "06:30:00"
                    )
                )
    }

    override fun toString(): String {
        return "legacyStayTime=$legacyStayTime, " +
            "newPirPlanEndTime='$newPirPlanEndTime', " +
            "newPirPlanRepeatDays=$newPirPlanRepeatDays, " +
            "newPirPlanStartTime='$newPirPlanStartTime', " +
            "recordIntervalSeconds=$recordIntervalSeconds, " +
            "sensitivity=$sensitivity, " +
            "status=$status, " +
            "supportLegacyStayTime=$supportLegacyStayTime, " +
            "supportNewPirDetectionPlan=$supportNewPirDetectionPlan, " +
            "supportRecordInterval=$supportRecordInterval"
    }

    /**
     * Each preset is a fixed plan that repeats on all seven days. The "is" flags compare the
     * plan's time strings against these presets.
     */
    sealed class PIRRecordPlan(
        val startTime: String,
        val endTime: String,
        val repeatDay: List<Int>
    ) {
        object DAYLIGHT : PIRRecordPlan(
            "08:00",
            "18:30",
            listOf(1, 1, 1, 1, 1, 1, 1)
        )

        object NIGHT : PIRRecordPlan(
            "20:00",
            "06:30",
            listOf(1, 1, 1, 1, 1, 1, 1)
        )

        object ALLDAY : PIRRecordPlan(
            "00:00",
            "24:00",
            listOf(1, 1, 1, 1, 1, 1, 1)
        )
    }
}
